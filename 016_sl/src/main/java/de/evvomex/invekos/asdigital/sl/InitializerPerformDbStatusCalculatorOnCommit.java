/*
 * An initializer that attaches the injected DbStatusCalculator as a listener to the edit manager
 * of whichever uDig map is active when it runs. The Activator schedules it under FNN.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.udig.synchronisation.DbStatusCalculator;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerPerformDbStatusCalculatorOnCommit implements Initializer {
	
	private final DbStatusCalculator dbStatusCalculator;
	
	@Inject
	public InitializerPerformDbStatusCalculatorOnCommit(DbStatusCalculator dbStatusCalculator) {
		this.dbStatusCalculator = dbStatusCalculator;
	}

	@Override
	public void initialize() throws Exception {

		ApplicationGIS.getActiveMap().getEditManager().addListener(dbStatusCalculator);
		
	}

}
