/*
 * Registers two initializer classes with the shared InitializationDirector when the OSGi bundle
 * starts: the web-service config reader and the proxy settings, each with an ordering value and a
 * phase tag.
 */
package de.evvomex.invekos.asdigital.webserviceclient.init;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	
	@Override
	public void start(BundleContext context) throws Exception {
		InitializationDirector.getInstance().addInitializer(InitializerWebserviceConfReader.class, Integer.MAX_VALUE, new String [] { "COMMON" });
		InitializationDirector.getInstance().addInitializer(InitializerProxySettings.class,       Integer.MAX_VALUE-1, new String [] { "PRELOGIN" });
 	}

	@Override
	public void stop(BundleContext context) throws Exception {

	}

}
