/*
 * At POSTLOGIN, reads the precheck info file and then adjusts the precheck mode of the current
 * session.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.util.PrecheckModeAdjuster;
import de.evvomex.invekos.asdigital.updates.PrecheckInfofile;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerPrecheckInfofileReader implements Initializer {

	private final PrecheckInfofile infoFile;
	private final PrecheckModeAdjuster precheckModeAdjuster;

	private final Logger logger = Logger.getLogger(InitializerPrecheckInfofileReader.class);

	@Inject
	public InitializerPrecheckInfofileReader (PrecheckInfofile infoFile, 
			PrecheckModeAdjuster precheckModeAdjuster) {
		
		this.infoFile = infoFile;
		this.precheckModeAdjuster = precheckModeAdjuster;
	}
	
	@Override
	public void initialize() throws Exception {

		logger.info("Lese pi<BNR>.info-Datei ein...");
		// The file is read first, before the mode adjustment in the same call. An exception from
		// reading ends initialize, and the adjustment does not run.
		infoFile.readInfofile();
		
		precheckModeAdjuster.adjustPrecheckModeInCurrentSession();
	}
}
