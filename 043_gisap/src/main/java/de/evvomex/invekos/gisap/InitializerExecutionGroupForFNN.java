/*
 * An injected initializer that registers "FNN" as an execution group on the
 * InitializerExecutionGroup bound under the FNN annotation.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;

public class InitializerExecutionGroupForFNN implements Initializer 
{
	private InitializerExecutionGroup executionGroupFNN;
	
	@Inject
	public InitializerExecutionGroupForFNN(@FNN InitializerExecutionGroup executionGroupFNN) 
	{
		this.executionGroupFNN = executionGroupFNN;
	}

	@Override
	public void initialize() throws Exception 
	{
		// Registration happens on each call to initialize, not in the constructor.
		executionGroupFNN.addExecutionGroup("FNN");
	}
}
