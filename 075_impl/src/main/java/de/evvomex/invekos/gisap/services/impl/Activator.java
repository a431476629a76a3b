/*
 * Registers a ReportServiceImpl under the ReportService interface when the bundle starts, with no
 * service properties.
 */
package de.evvomex.invekos.gisap.services.impl;

import de.evvomex.invekos.gisap.services.ReportService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		context.registerService(ReportService.class, new ReportServiceImpl(), null);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}
}
