/*
 * When the OSGi bundle starts, registers two initializer classes with the shared
 * InitializationDirector. Both use the same priority value and the single tag "FNN". Stopping the
 * bundle undoes nothing.
 */
package de.evvomex.invekos.gisap.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.fnn.InitializerKorrekturhinweisDomainIDGenerator;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		InitializationDirector.getInstance().addInitializer(InitializerKorrekturhinweisDomainIDGenerator.class, -2147483606, new String[] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerBeanUtilsConverter.class, -2147483606, new String[] {"FNN"});
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		// nothing to do here
	}

}
