/*
 * Guice setup for this module: static injection fills ErosionFactory.instance, and
 * FactoryModuleBuilder generates the ErosionCalculatorCreator implementation from its interface.
 */
package de.evvomex.invekos.gisap.sl.erosion.init;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.sl.erosion.ErosionCalculatorCreator;
import de.evvomex.invekos.gisap.sl.erosion.ErosionFactory;

public class DomainLogicGuiceModule extends AbstractModule{

	@Override
	protected void configure() {
		requestStaticInjection(new Class[]{ErosionFactory.class});
		install(new FactoryModuleBuilder().build(ErosionCalculatorCreator.class));
	}

	
}
