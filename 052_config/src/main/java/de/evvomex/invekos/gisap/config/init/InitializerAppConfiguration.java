/*
 * Initializer that loads the application configuration and then sets the geometry precision model
 * from the configured scale. Guice supplies both collaborators through the constructor.
 */
package de.evvomex.invekos.gisap.config.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.apache.log4j.Logger;

public class InitializerAppConfiguration
		implements
			Initializer {

	private final Logger logger = Logger.getLogger(this.getClass());
	private final AppConfiguration appConfiguration;
	private final GeometryUtil precisionUtil;

	@Inject
	public InitializerAppConfiguration(final AppConfiguration appConfiguration,
			final GeometryUtil precisionUtil) {
		this.appConfiguration = appConfiguration;
		this.precisionUtil = precisionUtil;
	}

	@Override
	public void initialize() throws Exception {
		// A loadConf failure is only logged and printed, not rethrown, so initialization goes on
		// and the precision model is still set from getScale on whatever state the configuration
		// holds.
		try {
			appConfiguration.loadConf();
		} catch (Exception e) {
			logger.error("AppConfiguration.loadConf", e);
			e.printStackTrace();
		}
		precisionUtil.setPrecisionModel(appConfiguration.getScale());
	}

}
