/*
 * Extends two initializer execution groups by name. The FNN group also runs the group called IFK,
 * and the GA group also runs FNN and IFK.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;

/**
 * Fügt den Ausführungsgruppen für FNN und GA die zusätzlich auszuführenden
 * Gruppen hinzu.
 */
public class InitializerExecutionGroupsForFNNandGA implements Initializer {

	private InitializerExecutionGroup executionGroupFNN;
	private InitializerExecutionGroup executionGroupGA;

	@Inject
	public InitializerExecutionGroupsForFNNandGA(
			@FNN InitializerExecutionGroup executionGroupFNN,
			@GemeinsamerAntrag InitializerExecutionGroup executionGroupGA) {

		this.executionGroupFNN = executionGroupFNN;
		this.executionGroupGA = executionGroupGA;
	}

	@Override
	public void initialize() throws Exception {

		// Groups are identified by plain strings here, so a misspelled name is not caught by the
		// compiler.
		executionGroupFNN.addExecutionGroup("IFK");
		
		executionGroupGA.addExecutionGroup("FNN");
		executionGroupGA.addExecutionGroup("IFK");

	}

}
