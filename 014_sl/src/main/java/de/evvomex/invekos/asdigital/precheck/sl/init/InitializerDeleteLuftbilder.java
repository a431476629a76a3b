/*
 * When run, attaches DeleteOrthosBeforePrecheck as a listener to the precheck package digester
 * from UpdatesFactory, so the JPEG cleanup follows the digestion of precheck packages.
 */
package de.evvomex.invekos.asdigital.precheck.sl.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerDeleteLuftbilder implements Initializer {

	private final UpdatesFactory updatesFactory;
	private final DeleteOrthosBeforePrecheck deleteJpegOrthos;

	@Inject
	public InitializerDeleteLuftbilder(UpdatesFactory updatesFactory, DeleteOrthosBeforePrecheck deleteJpegOrthos) {
		this.updatesFactory = updatesFactory;
		this.deleteJpegOrthos = deleteJpegOrthos;
	}

	@Override
	public void initialize() throws Exception {
		updatesFactory.getPrecheckPackageDigester().addListener(deleteJpegOrthos);
	}
}
