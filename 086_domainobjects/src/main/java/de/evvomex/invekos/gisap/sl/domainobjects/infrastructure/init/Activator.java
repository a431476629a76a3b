/*
 * OSGi bundle activator that, on start, publishes both SL Guice modules as AbstractModule services
 * and registers the crash-on-save recovery initializer with the InitializationDirector. Stop does
 * nothing.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.infrastructure.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.AttributeMapperSLGuiceModule;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.InitializerCrashOnSaveRecoverySL;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	
	@Override
	public void start(BundleContext context) throws Exception {
    	// Registered with null properties, so consumers can find these modules only through the
    	// AbstractModule service type.
    	context.registerService(AbstractModule.class, new AttributeMapperSLGuiceModule(), null);
    	context.registerService(AbstractModule.class, new DomainObjectsInfrastructureGuiceModuleSL(), null);
    	
    	// Only the class is handed over, with an ordering value and a tag that
    	// InitializationDirector interprets.
    	InitializationDirector.getInstance().addInitializer(InitializerCrashOnSaveRecoverySL.class, -2147483606, "FNN");
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
