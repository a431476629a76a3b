/*
 * Startup initializer that prepares layer handling in a fixed order. It first hands the shared
 * feature services to InvekosLayer's static fields, then loads the map theme configuration, and
 * finally publishes the configured CRS code as uDig's default CRS preference. A failure while
 * loading themes is logged and swallowed, so the CRS step always runs afterwards, using whatever
 * CRS code the configuration holds at that point.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.internal.ProjectPlugin;

public class InitializerMapThemesConfiguration implements Initializer {
	
	private final Logger logger = Logger.getLogger(getClass());
	
	private final MapThemesConfiguration mapThemesConfiguration;
	private final SimpleFeatureSourceRetriever featureSourceRetriever;
	private final FeatureFilterCreator filterCreator;
	private final FeatureUtil featureUtil;

	@Inject
	public InitializerMapThemesConfiguration(MapThemesConfiguration mapThemesConfiguration,
											 SimpleFeatureSourceRetriever featureSourceRetriever,
											 FeatureFilterCreator filterCreator,
											 FeatureUtil featureUtil) {
		this.mapThemesConfiguration = mapThemesConfiguration;
		this.featureSourceRetriever = featureSourceRetriever;
		this.filterCreator = filterCreator;
		this.featureUtil = featureUtil;
	}
	
	@Override
	public void initialize() throws Exception {
		// Must run before themes are loaded, because InvekosLayer instances read these static
		// fields, for example getFeatureSource uses the retriever.
		InvekosLayer.injectDependencies(featureSourceRetriever, filterCreator, featureUtil);
		try {
			mapThemesConfiguration.loadThemen();
		}
		catch (Exception e) {
			logger.error("mapThemesConfiguration.loadThemen", e);
		}
		setCRSFromMapThemesConfigurationAsDefaultCRSInUdig();		
	}
		
	private void setCRSFromMapThemesConfigurationAsDefaultCRSInUdig() {
		logger.info("Setting uDig property defaultCRSPreference to configured CRS from layers.xml with EPSG code "+
					mapThemesConfiguration.getCrsCode());
		// setDefault changes only the default value, so a defaultCRSPreference value already
		// stored by the user still takes precedence over the configured code.
		ProjectPlugin.getPlugin().getPreferenceStore().setDefault("defaultCRSPreference",
	 			  													  mapThemesConfiguration.getCrsCode());		
	}
}
