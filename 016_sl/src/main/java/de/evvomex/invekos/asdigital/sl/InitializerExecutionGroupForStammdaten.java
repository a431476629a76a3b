package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;

public class InitializerExecutionGroupForStammdaten implements Initializer {
	
	private InitializerExecutionGroup executionGroup;

	@Inject
	public InitializerExecutionGroupForStammdaten(@Stammdaten InitializerExecutionGroup executionGroup) {
		super();
		this.executionGroup = executionGroup;
	}

	@Override
	public void initialize() throws Exception {

		executionGroup.addExecutionGroup("IFK");
		executionGroup.addExecutionGroup("IFK_SL");
		
	}

}
