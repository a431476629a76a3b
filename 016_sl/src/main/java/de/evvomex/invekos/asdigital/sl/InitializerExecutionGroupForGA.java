/*
 * An initializer that adds the IFK_SL and TVZ execution groups to the group qualified
 * @GemeinsamerAntrag. Unlike the Stammdaten and Tierverzeichnis variants, it adds neither FNN nor
 * IFK.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;

public class InitializerExecutionGroupForGA implements Initializer {
	
	private InitializerExecutionGroup executionGroup;

	@Inject
	public InitializerExecutionGroupForGA(@GemeinsamerAntrag InitializerExecutionGroup executionGroup) {
		super();
		this.executionGroup = executionGroup;
	}

	@Override
	public void initialize() throws Exception {

		executionGroup.addExecutionGroup("IFK_SL");
		executionGroup.addExecutionGroup("TVZ");
		
	}

}
