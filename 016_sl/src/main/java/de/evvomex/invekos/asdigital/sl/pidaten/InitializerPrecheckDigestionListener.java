/*
 * Registers a listener with the PrecheckPackageDigester that repairs the Antragsschlag shapefile
 * headers in piData and piOrig whenever the digester runs its post-digestion actions. Registration
 * happens only if the update service is enabled in the AppConfiguration; otherwise only a log line
 * is written.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.PrecheckDigestionListener;
import de.evvomex.invekos.asdigital.updates.PrecheckPackageDigester;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Sorgt dafuer, dass nach dem Verarbeiten eines Precheck-Pakets die
 * Antragsschlagshapedatei repariert wird, sofern der Updateservice aktiviert ist.
 * Repariert werden die Dateien in piData und piOrig.
 *
 *
 */
public class InitializerPrecheckDigestionListener implements Initializer {

	private final UpdatesFactory updatesFactory;
	private final SchlagShapefileRepairTool schlagRepairTool;
	private final AppConfiguration appConf;

	private final Logger logger = Logger.getLogger(InitializerPrecheckDigestionListener.class);
	
	@Inject
	public InitializerPrecheckDigestionListener(UpdatesFactory updatesFactory,
			SchlagShapefileRepairTool schlagRepairTool,
			AppConfiguration appConf) {
		this.updatesFactory = updatesFactory;
		this.schlagRepairTool = schlagRepairTool;
		this.appConf = appConf;
	}

	@Override
	public void initialize() throws Exception {

		if ( appConf.isUpdateServiceActivatedByConfig() ) {
		
			PrecheckPackageDigester precheckDigester = updatesFactory.getPrecheckPackageDigester();
		
			// The anonymous listener keeps a reference to the singleton schlagRepairTool. The
			// repair runs later, when the digester notifies its listeners, not during initialize.
			precheckDigester.addListener( new PrecheckDigestionListener() {
				@Override
				public void performPostDigestionActions() {
					schlagRepairTool.repairSchlagShapefiles();
				}
			});
		} else {
			logger.info("UPDATESERVICE_ACTIVATED = false --> Es wird kein PrecheckDigestionListener registriert!");
		}
		
	}

}
