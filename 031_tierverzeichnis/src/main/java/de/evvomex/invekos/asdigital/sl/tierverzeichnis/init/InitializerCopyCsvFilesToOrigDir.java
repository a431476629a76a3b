/*
 * At initialization, if the configuration enables the update service, adds the Tierverzeichnis CSV
 * copy listener to the precheck package digester taken from UpdatesFactory. Without that setting
 * nothing is registered, so this listener never copies the CSV files.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.TierverzeichnisCsvFilesToOrigCopyListener;
import de.evvomex.invekos.asdigital.updates.PrecheckPackageDigester;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * registriert bei aktiviertem Update-Service einen Listener am Precheckpackage-Digester,
 * der die CSV-Dateien fuer das Tierverzeichnis in den orig-Ordner kopiert.
 *
 */
public class InitializerCopyCsvFilesToOrigDir implements Initializer {

	private AppConfiguration appConf;
	private UpdatesFactory updatesFactory;
	private TierverzeichnisCsvFilesToOrigCopyListener csvToOrigCopyListener;
	
	@Inject
	public InitializerCopyCsvFilesToOrigDir(AppConfiguration appConf, UpdatesFactory updatesFactory, TierverzeichnisCsvFilesToOrigCopyListener csvToOrigCopyListener){
		this.appConf = appConf;
		this.updatesFactory = updatesFactory;
		this.csvToOrigCopyListener = csvToOrigCopyListener;
	}
	
	@Override
	public void initialize() throws Exception {
		
		// The check is made once at initialization; enabling the update service later does not
		// register the listener.
		if(appConf.isUpdateServiceActivatedByConfig()){
			PrecheckPackageDigester precheckDigester = updatesFactory.getPrecheckPackageDigester();
			precheckDigester.addListener(csvToOrigCopyListener);
		} 
	}
}
