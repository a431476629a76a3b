/*
 * OSGi bundle activator. start registers the bundle's Guice module as an OSGi service and queues
 * the report parameter initializer with the InitializationDirector; stop does nothing.
 */
package de.evvomex.invekos.gisap.jasper;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.jasper.init.InitializerReportParameterCreation;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator
		implements BundleActivator {

	/**
	 * Published under the AbstractModule type so the injector creator installs it.
	 */
	@Override
	public void start(BundleContext context)
			throws Exception {
		// A null dictionary registers the service with no properties.
		context.registerService(AbstractModule.class, new GisapJasperGuiceModule(), null);
		// The report parameters name the applicant, who is known after login.
		InitializationDirector.getInstance().addInitializer(InitializerReportParameterCreation.class,
		                                                    Integer.MIN_VALUE + 42, "POSTLOGIN");
	}

	@Override
	public void stop(BundleContext context)
			throws Exception {
	}

}
