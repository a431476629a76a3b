/*
 * Backs up the initial data files at startup by copying the ewe/goat file and then the suckler-cow
 * file into their orig directory.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafFile;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Erzeuge ein Backup der vom installer angebotenen Dateien 
 */
public class InitializerCreateInitialDataBackup implements Initializer {

	private MutterschafFile mutterschafFile;
	private MutterkuhFile mutterkuhFile;

	@Inject
	public InitializerCreateInitialDataBackup(MutterschafFile mutterschafFile, MutterkuhFile mutterkuhFile) {
		this.mutterschafFile = mutterschafFile;
		this.mutterkuhFile = mutterkuhFile;
	}
	
	@Override
	public void initialize() throws Exception {
		mutterschafFile.copyInitialFileToOrigDir();
		// If the first copy throws, initialize stops and this second copy does not run.
		mutterkuhFile.copyInitialFileToOrigDir();
	}

	
}
