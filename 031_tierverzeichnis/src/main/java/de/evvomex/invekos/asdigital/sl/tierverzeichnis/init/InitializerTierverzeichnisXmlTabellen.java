/*
 * Loads the MutterschafTabelle and MutterkuhTabelle from the paths that IvkGISConfigFiles
 * supplies, as one startup step under the Initializer contract. initialize only delegates to
 * loadTabellenConfig, which loads the Mutterschaf table first and then the Mutterkuh table.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhTabelle;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafTabelle;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerTierverzeichnisXmlTabellen implements Initializer {

	private final Logger logger = Logger.getLogger(InitializerTierverzeichnisXmlTabellen.class);
	private final MutterschafTabelle mutterschafTabelle;
	private final MutterkuhTabelle mutterkuhTabelle;
	private final IvkGISConfigFiles configFiles;

	@Inject
	public InitializerTierverzeichnisXmlTabellen(final MutterschafTabelle mutterschafTabelle, final MutterkuhTabelle mutterkuhTabelle, final IvkGISConfigFiles configFiles) {
		this.mutterschafTabelle = mutterschafTabelle;
		this.mutterkuhTabelle = mutterkuhTabelle;
		this.configFiles = configFiles;
	}
	
	@Override
	public void initialize() throws Exception {
		loadTabellenConfig();
	}

	private void loadTabellenConfig() throws Exception {
		try {
			// If this first load throws, the Mutterkuh load is never attempted.
			mutterschafTabelle.loadInstanceOfInternalTabelle(this.configFiles.getMutterschafTabellePath());
			mutterkuhTabelle.loadInstanceOfInternalTabelle(this.configFiles.getMutterkuhTabellePath());
		} catch (final Exception e) {
			logger.error("Problem loading attribute table config!", e);
			// Rethrowing after logging makes initialize itself fail, so the caller sees the error
			// instead of going on with tables that may be unloaded.
			throw e;
		}
	}

}
