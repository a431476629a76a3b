/*
 * During initialization, stores the fixed value "schlag_pi" through
 * PiSpecificFileNames.setAntragsschlagShapefileFixedPartInAntrag. Activator registers it for the
 * PRELOGIN phase with the value Integer.MIN_VALUE + 42.
 */
package de.evvomex.invekos.gisap.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerPiSpecificAntragsdatenShapefileNameInAntrag implements Initializer {

	private final PiSpecificFileNames piSpecificFileNames;

	@Inject
	public InitializerPiSpecificAntragsdatenShapefileNameInAntrag(PiSpecificFileNames piSpecificFileNames) {
		this.piSpecificFileNames = piSpecificFileNames;
	}
	
	@Override
	public void initialize() throws Exception {
		piSpecificFileNames.setAntragsschlagShapefileFixedPartInAntrag("schlag_pi");		
	}
}
