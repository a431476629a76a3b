/*
 * Smoke-test program: it launches the framework, starts the service implementation bundle, logs
 * bundles and services, then looks up ReportService by type and exits with 0 if found, 1 if not.
 */
package de.evvomex.invekos.services.test;

import de.evvomex.invekos.services.OSGiFramework;

import org.apache.log4j.Logger;

public class OSGiLauncherTest {

	private static final Logger logger = Logger.getLogger(OSGiLauncherTest.class);
	private static final String SERVICE_BUNDLE = "de.evvomex.invekos.gisap.services.impl";
	
	public static void main(String[] args) throws Exception {
		int exitCode = 1; // 1 means ReportService could not be found
		
		OSGiFramework osgiFramework = OSGiFramework.getInstance();
		osgiFramework.launch();
		logger.info("OSGi framework launched successfully. Now starting bundle " + SERVICE_BUNDLE);
		osgiFramework.startBundle(SERVICE_BUNDLE);
		osgiFramework.listBundles();
		osgiFramework.listAllServices();

		// Loading the class by name at run time keeps the interface off this program's
		// compile-time dependencies.
		Object reportService = osgiFramework.getService(Class.forName("de.evvomex.invekos.gisap.services.ReportService"));

		if (reportService == null) {
			logger.error("ReportService does not exist.");
		} else {
			logger.info("ReportService is available.");
			
			exitCode = 0; // 0 means ReportService is available
		}
		
		logger.info("Shutting down OSGi framework");
		osgiFramework.shutdown();
		
		logger.info("Shutdown JVM with exit code " + exitCode);
		System.exit(exitCode);
	}
}
