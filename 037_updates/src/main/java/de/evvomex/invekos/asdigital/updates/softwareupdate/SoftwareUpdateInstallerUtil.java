/*
 * Starts the injected installer starter, first flagging the start as a restart due to a software
 * update so the flag is set before the starter is invoked.
 */
package de.evvomex.invekos.asdigital.updates.softwareupdate;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.SoftwareupdateInstallerUtil;

public class SoftwareUpdateInstallerUtil extends SoftwareupdateInstallerUtil {
	
	private SoftwareupdateInstallerStarter installerStarter;
	
	
	@Inject
	public SoftwareUpdateInstallerUtil(SoftwareupdateInstallerStarter installerStarter) {
		this.installerStarter = installerStarter;
	}
	
	
	public void startSoftwareupdateInstaller(){
		installerStarter.setRestartDueToSoftwareUpdate(true);
		installerStarter.startSoftwareupdateInstaller();
	}

}
