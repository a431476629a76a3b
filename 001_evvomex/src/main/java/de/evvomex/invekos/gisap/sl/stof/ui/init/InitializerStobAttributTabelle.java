/*
 * Loads the STOB attribute table definition from stobtabelle.xml in the IvkGIS config directory
 * into StobTabelle. Activator registers it with the highest ordering value, Integer.MAX_VALUE.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.stof.ui.StobTabelle;

public class InitializerStobAttributTabelle implements Initializer {

	private final StobTabelle stobTabelle;
	private final IvkGISFileManager ivkGisFileManager;

	@Inject
	public InitializerStobAttributTabelle(StobTabelle stobTabelle, IvkGISFileManager ivkGisFileManager) {
		this.stobTabelle = stobTabelle;
		this.ivkGisFileManager = ivkGisFileManager;
	}

	@Override
	public void initialize() throws Exception {
		// The plain concatenation needs getIvkGisConfigDir() to end with a separator.
		stobTabelle.loadInstanceOfInternalTabelle(ivkGisFileManager.getIvkGisConfigDir() + "stobtabelle.xml");
	}
}
