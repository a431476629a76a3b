/*
 * Loads the planning Schlag table definition from planschlagtabelle.xml in the configuration
 * directory into the injected PlanungsschlagTabelle.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.tabellen.PlanungsschlagTabelle;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerPlanungsschlagTabelle implements Initializer {

	private final PlanungsschlagTabelle planungsschlagtabelle;
	private final IvkGISFileManager fileManager;

	@Inject
	public InitializerPlanungsschlagTabelle(
			PlanungsschlagTabelle planungsschlagtabelle,
			IvkGISFileManager fileManager) {
		super();
		this.planungsschlagtabelle = planungsschlagtabelle;
		this.fileManager = fileManager;
	}

	@Override
	public void initialize() throws Exception {
		// The path is built by plain concatenation, so the config directory must end with a
		// separator; for example "conf/" gives "conf/planschlagtabelle.xml".
		planungsschlagtabelle.loadInstanceOfInternalTabelle(
				fileManager.getIvkGisConfigDir()+ "planschlagtabelle.xml");
	}

}
