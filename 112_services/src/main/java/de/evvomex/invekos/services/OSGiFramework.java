/*
 * Hosts an embedded Equinox OSGi framework behind a lazily created singleton and gives host code
 * its bundles and services through the system bundle's context. That context is set either by
 * launch, which sets initial properties, logs the system properties and starts the framework, or
 * by useAlreadyLaunchedFramework for a framework already running. Every other public method
 * dereferences it, so one of the two must be called first.
 */
package de.evvomex.invekos.services;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

public class OSGiFramework {

	private static OSGiFramework instance;
	/**
	 * Context of bundle 0, the system bundle; null until set, and launch starts a framework only
	 * while it is null.
	 */
	private BundleContext systemBundleContext;
	
	private static final Logger logger = Logger.getLogger(OSGiFramework.class);

	public void useAlreadyLaunchedFramework(BundleContext aBundleContext) {
		// Any bundle's context reaches bundle 0, so the stored context sees every bundle and
		// service.
		this.systemBundleContext = aBundleContext.getBundle(0).getBundleContext();
	}

	public void launch() throws Exception {

		if (systemBundleContext == null) {

			initFramework();
			printSystemProperties();
			// OS, windowing system, architecture and locale go in as argument pairs; without
			// sun.desktop the windowing system falls back to gnome, and the locale is joined as
			// language_country, e.g. de_DE.
			systemBundleContext = EclipseStarter.startup(new String[] { "osgi.os", System.getProperty("os.name"),
					"osgi.ws", System.getProperty("sun.desktop", "gnome"), "osgi.arch", System.getProperty("os.arch"),
					"osgi.nl", System.getProperty("user.language") + "_" + System.getProperty("user.country") }, null);
		}
		
	}

	private void printSystemProperties() {
		logger.debug("Java Properties:");
		Properties allProps = System.getProperties();
		
		Iterator<Entry<Object, Object>> it = allProps.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			logger.debug(entry.getKey() + "=" + entry.getValue());
		}
	}

	private void initFramework() throws BundleException {

		Map<String, String> initialProperties = new HashMap<String, String>();
		// The system bundle exports this package from the class path, at the version the bundles
		// import (that of the services bundle), so bundles and the host code share one copy of the
		// service interfaces and type-based lookups match.
		initialProperties.put("org.osgi.framework.system.packages.extra", "de.evvomex.invekos.gisap.services;version=1.24.0");
		initialProperties.put("org.osgi.framework.storage.clean", "onFirstInit");

		// Must run before EclipseStarter.startup for the properties to take effect, which launch
		// ensures.
		EclipseStarter.setInitialProperties(initialProperties);
	}

	public <T> T getService(Class<T> serviceClass) {
		
		logger.debug("Looking up service " + serviceClass.getName());

		// When several services match the type, the framework returns its highest-ranked one.
		ServiceReference<T> serviceReference = systemBundleContext.getServiceReference(serviceClass);
		if (serviceReference == null) {
			return null;
		}
		return systemBundleContext.getService(serviceReference);
	}

	public void listAllServices() throws InvalidSyntaxException {
		
		// Two nulls mean no class and no filter, so every registered service comes back, or null
		// when there are none.
		ServiceReference[] serviceRefs = systemBundleContext.getAllServiceReferences(null, null);
		logger.debug("########### Registered services #############");
		
		if (serviceRefs == null) {
			logger.debug("No services registered!");
			return;
		}
		for (int i = 0; i < serviceRefs.length; i++) {
			// getService gives null when the service's factory supplies none; the reference is listed then.
			Object service = systemBundleContext.getService(serviceRefs[i]);
			logger.debug(service != null ? service.getClass() : serviceRefs[i]);
		}
	}

	public void listBundles() {

		logger.debug("################  Installed bundles ##############");
		Bundle[] bundles = systemBundleContext.getBundles();
		for (int i = 0; i < bundles.length; i++) {
			logger.debug(bundles[i].getSymbolicName() + " " + stateToString(bundles[i]));
		}
		logger.debug("************************************************");
	}

	private String stateToString(Bundle bundle) {
		
		String result = "";

		// UNINSTALLED, STOPPING and any other state leave the empty string.
		switch (bundle.getState()) {
		case Bundle.INSTALLED:
			result = "INSTALLED";
			break;
		case Bundle.RESOLVED:
			result = "RESOLVED";
			break;
		case Bundle.STARTING:
			result = "STARTING";
			break;
		case Bundle.ACTIVE:
			result = "ACTIVE";
			break;
		}

		return result;
	}

	public void startBundle(String symbolicName) throws BundleException {
		
		Bundle[] bundles = systemBundleContext.getBundles();
		for (int i = 0; i < bundles.length; i++) {
			// Scanning continues after a match, so every installed bundle with that name is
			// started.
			if (bundles[i].getSymbolicName().equals(symbolicName)) {
				bundles[i].start();
			}
		}
	}
	
	public void startOwnBundles() throws BundleException {
		long startTime = System.currentTimeMillis();
		
		Bundle[] bundles = systemBundleContext.getBundles();
		int bundlesCount = bundles == null? -1 : bundles.length;
		logger.debug("bundlesCount=" + bundlesCount + " (-1 means BundleContext.getBundles() returned NULL)");

		for (int i = 0; i < bundles.length; i++) {
			Bundle bundle = bundles[i];
			logger.trace("Check if bundle needs start: symbolicName=" + bundle.getSymbolicName() + " state=" + stateToString(bundle));
			
			// Fragments can't be started, so they are skipped, as are bundles outside de.evvomex
			// and those already active.
			if (isNotFragment(bundle) && bundle.getSymbolicName().startsWith("de.evvomex") && bundle.getState() != Bundle.ACTIVE) {
				bundle.start();
				logger.trace("Starting " + bundle.getSymbolicName() + " " + bundle.getState());
			} 
		}
		
		// Integer division truncates, so a run of 1999 ms logs 1.
		long duration = (System.currentTimeMillis() - startTime) / 1000;
		logger.debug("Duration startOwnBundles in seconds: " + duration);
		
	}

	private boolean isNotFragment(Bundle bundle) {
		
		// A fragment names its host in this manifest header, so a bundle without it counts as a
		// normal bundle.
		if (bundle.getHeaders().get("Fragment-Host") == null) {
			return true;
		}
		
		return false;
	}

	public void shutdown() throws Exception {
		if (systemBundleContext != null) {
			// Stopping bundle 0 stops the whole framework; the stored context is kept.
			systemBundleContext.getBundle(0).stop();
		}
	}

	public static OSGiFramework getInstance() {
		if (instance == null) {
			logger.info("Creating instance");
			instance = new OSGiFramework();
		}

		return instance;
	}

	public <T> T getService(ServiceReference<T> serviceReference) {
		return systemBundleContext.getService(serviceReference);
	}

	public ServiceReference<?>[] getAllServiceReferences(Class<?> serviceClass) throws Exception {
		// Matches by class name; null when no service is registered under it.
		return systemBundleContext.getAllServiceReferences(serviceClass.getName(), null);
	}
}
