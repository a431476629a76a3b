/*
 * A Guice-created class whose injected static instance is handed out through getInstance, which
 * returns null before static injection has run.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Inject;

public class SoftwareupdateInstallerUtil {
	
	
	@Inject
	static SoftwareupdateInstallerUtil instance;

	@Inject
	public SoftwareupdateInstallerUtil() {
	}
	

	
	public static SoftwareupdateInstallerUtil getInstance() {
		return instance;
	}


	
	public void startSoftwareupdateInstaller() {
		
		
	}
	
}
