/*
 * Registers the file-name prefixes "rinder" and "schafe" with the FileProvider as files the user
 * may change.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddTierverzeichnisBackupPrefixes implements Initializer {

	private FileProvider fileProvider;

	@Inject
	public InitializerAddTierverzeichnisBackupPrefixes(FileProvider fileProvider) {
		this.fileProvider = fileProvider;
	}
	
	@Override
	public void initialize() throws Exception {
		
		// die Rinder- und Schafe-Dateien als vom Nutzer veraenderbare Dateien registrieren
		fileProvider.addPrefixOfByUserChangeableFiles("rinder");
		// One call per prefix; files of each group are covered only once both calls have run.
		fileProvider.addPrefixOfByUserChangeableFiles("schafe");
		
	}
	
}
