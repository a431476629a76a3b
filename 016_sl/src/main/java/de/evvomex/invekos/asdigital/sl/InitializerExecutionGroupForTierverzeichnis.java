package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;

public class InitializerExecutionGroupForTierverzeichnis implements Initializer {
	
	private InitializerExecutionGroup executionGroup;

	@Inject
	public InitializerExecutionGroupForTierverzeichnis(@Tierverzeichnis InitializerExecutionGroup executionGroup) {
		super();
		this.executionGroup = executionGroup;
	}

	@Override
	public void initialize() throws Exception {

		// FNN before IFK: the GA plausi file written in IFK takes the Querprüfungen read in FNN.
		executionGroup.addExecutionGroup("FNN");
		executionGroup.addExecutionGroup("IFK");
		executionGroup.addExecutionGroup("TVZ");
		
	}

}
