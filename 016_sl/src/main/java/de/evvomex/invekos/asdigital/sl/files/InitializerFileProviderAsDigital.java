/*
 * Initializer that adjusts file naming at startup: it replaces the Antragsschlag shapefile fixed
 * part with its in-Antrag variant and registers vak as an additional user-changeable file prefix.
 */
package de.evvomex.invekos.asdigital.sl.files;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Setzt AS-Digital spezifische Dateinamen (gilt nur im Saarland).
 * Zusaetzlich wird "vak" als vom Benutzer aenderbares Dateipraefix registriert.
 *
 *
 */
public class InitializerFileProviderAsDigital implements Initializer {

	private final FileProvider fileProvider;
	private final PiSpecificFileNames piSpecificFileNames;

	@Inject
	public InitializerFileProviderAsDigital(FileProvider fileProvider, PiSpecificFileNames piSpecificFileNames) {
		this.fileProvider = fileProvider;
		this.piSpecificFileNames = piSpecificFileNames;
	}

	@Override
	public void initialize() throws Exception {
		
		// Copies the getter's value into the setter. Components that read
		// getAntragsschlagShapefileFixedPart afterwards, such as InitializerPiDaten and
		// SchlagShapefileRepairTool, get the in-Antrag name.
		piSpecificFileNames.setAntragsschlagShapefileFixedPart(piSpecificFileNames.getAntragsschlagShapefileFixedPartInAntrag());
		fileProvider.addAdditionalUserChangeableFilePrefix("vak");
	}

}
