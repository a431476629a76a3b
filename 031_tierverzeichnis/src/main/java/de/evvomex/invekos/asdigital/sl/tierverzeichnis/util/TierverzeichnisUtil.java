/*
 * Writes the animal register as CSV by calling the sheep CSV writer and then the cow CSV writer,
 * and logs one info line before it starts.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhCSVWriter;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafCSVWriter;

import org.apache.log4j.Logger;

public class TierverzeichnisUtil {

	private MutterschafCSVWriter mutterschafWriter;
	private MutterkuhCSVWriter mutterkuhWriter;
	private Logger logger = Logger.getLogger(TierverzeichnisUtil.class);

	
	@Inject
	public TierverzeichnisUtil(MutterschafCSVWriter mutterschafWriter, MutterkuhCSVWriter mutterkuhWriter){ 
		this.mutterkuhWriter = mutterkuhWriter;
		this.mutterschafWriter = mutterschafWriter;
	}

	
	/**
	 * The order is fixed with the sheep file first, so an exception from the sheep writer leaves
	 * the cow file unwritten.
	 */
	public void saveTierverzeichnis() {
		logger.info("Speichere Tierverzeichnis...");
		mutterschafWriter.writeMutterschafCSVFile();
		mutterkuhWriter.writeMutterkuhCSVFile();
	}

	
}
