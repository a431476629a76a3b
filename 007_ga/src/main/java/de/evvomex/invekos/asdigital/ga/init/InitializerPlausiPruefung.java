/*
 * Prepares the pruef file in three fixed steps. The file provider copies the file, the entry
 * provider builds the extension entries, and the extender extends the file with those entries.
 * Each step is logged before it runs. The success message is logged only if none of the three
 * calls throws, because initialize() propagates any exception to its caller.
 */
package de.evvomex.invekos.asdigital.ga.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtender;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntryProvider;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionFileProvider;
import de.evvomex.invekos.gisap.init.Initializer;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Kopiert die Pruef-Datei und erweitert sie um zusätzliche Plausis.
 */
public class InitializerPlausiPruefung implements Initializer {

	private PlausifileExtensionFileProvider plausiFileProvider;
	private PlausifileExtensionEntryProvider plausifileExtensionEntryProvider;
	private PlausifileExtender plausifileExtender;
	private Logger logger = Logger.getLogger(InitializerPlausiPruefung.class);

	@Inject
	public InitializerPlausiPruefung(PlausifileExtensionFileProvider plausiFileProvider,
			PlausifileExtensionEntryProvider plausifileExtensionEntryProvider,
			PlausifileExtender plausifileExtender) {
		this.plausiFileProvider = plausiFileProvider;
		this.plausifileExtensionEntryProvider = plausifileExtensionEntryProvider;
		this.plausifileExtender = plausifileExtender;
	}

	@Override
	public void initialize() throws Exception {
		logger.info("Kopiere pruef-Datei vom ivkGisConfig/ifk-Verzeichnis ins piXXXX-Verzeichnis...");
		plausiFileProvider.copyPruefFile();
		logger.info("Erzeuge Querpruefungen-Plausis und dynamische Plausis...");
		ArrayList<PlausifileExtensionEntry> plausifileExtensions = plausifileExtensionEntryProvider
				.preparePlausifileExtensionEntries();
		logger.info("erweitere pruef-Datei...");
		// The list built by the entry provider is passed on unchanged, whatever it contains,
		// including an empty list.
		plausifileExtender.extendPlausifile(plausifileExtensions);
		logger.info("ERWEITERUNG DER PRUEF-DATEI ERFOLGREICH!");
	}

}
