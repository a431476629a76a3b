/*
 * Attaches the injected AutomaticBackupCreator as a listener on the edit manager of the map that
 * is active when initialize runs.
 */
package de.evvomex.invekos.asdigital.supportinfo.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.backup.AutomaticBackupCreator;
import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerAutomaticBackups implements Initializer {

	private final AutomaticBackupCreator automaticBackupCreator;

	@Inject
	public InitializerAutomaticBackups(AutomaticBackupCreator automaticBackupCreator) {
		this.automaticBackupCreator = automaticBackupCreator;
	}

	@Override
	public void initialize() throws Exception {

    	// The listener goes only to the map active at this moment, so maps opened later get no
    	// listener from this class.
    	ApplicationGIS.getActiveMap().getEditManager().addListener(automaticBackupCreator);

	}
}
