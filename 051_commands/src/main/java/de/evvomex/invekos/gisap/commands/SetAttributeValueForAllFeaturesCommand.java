/*
 * Writes one attribute value into every feature of a feature store. run passes Filter.INCLUDE to
 * modifyFeatures, so no feature is skipped. The call is bracketed by an indeterminate progress
 * task and monitor.done().
 */
package de.evvomex.invekos.gisap.commands;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.opengis.filter.Filter;

public class SetAttributeValueForAllFeaturesCommand extends AbstractCommand implements MapCommand {

	private static final Logger logger = Logger.getLogger(SetAttributeValueForAllFeaturesCommand.class);

	private final SimpleFeatureStore featureStore;
	private final String attributeName;
	/**
	 * Any object is accepted; no type check is made before the store receives it.
	 */
	private final Object attributeValue;

	public SetAttributeValueForAllFeaturesCommand(SimpleFeatureStore featureStore, String attributeName, Object attributeValue) {
		this.featureStore = featureStore;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		logger.info("Setting attribute " + attributeName + " to value " + attributeValue + " for all features in store "
				+ featureStore.getName().getLocalPart());
		monitor.beginTask("Ändere Werte ab...", IProgressMonitor.UNKNOWN);
		// If this throws, monitor.done() is skipped and the exception leaves run.
		featureStore.modifyFeatures(attributeName, attributeValue, Filter.INCLUDE);
		logger.info("Completed settings attribute to new value in all features");
		monitor.done();
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

}
