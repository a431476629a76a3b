package de.evvomex.invekos.gisap.boot;

import com.google.inject.Injector;

import de.evvomex.invekos.gisap.guice.InjectorCreator;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.geotools.util.logging.Log4JLoggerFactory;
import org.geotools.util.logging.Logging;

/**
 * The master initialization sequence is a singleton that is responsible for
 * bootstrapping the needed components of the application.
 * 
 */
public class MasterInitializationSequence {

	static private MasterInitializationSequence instance;
	private Injector injector;

	/**
	 * Provider method to get an instance of this singleton. The instance
	 * is created lazyly which means that it is only created if needed.
	 * @return The singleton instance
	 */
	static public MasterInitializationSequence getInstance() {
		if (instance == null) {
			instance = new MasterInitializationSequence();
		}
		return instance;
	}

	public Injector bootstrapGuice() throws Exception {
		// Only the first successful call creates the injector and hands it to both factories.
		// Later calls return that same injector. If createInjector throws, the field stays null,
		// so the next call tries again.
		if (this.injector == null) {
			this.injector = InjectorCreator.getInstance().createInjector();
			/*
			 * Initialize the abstract factory.
			 */
			AbstractGuiceBasedFactory.setInjector(this.injector);
			/*
			 * Initialize the facility to get an object through Guice.
			 */
			InitializationDirector.getInstance().setInjector(this.injector);
		}
		return this.injector;
	}

	/**
	 * Sets the logger factory that GeoTools uses for its own logging output.
	 */
	public void redirectGeoToolsLoggingToLog4J() {
		// Redirect all GeoTools logging to Log4J
		Logging.GEOTOOLS.setLoggerFactory(Log4JLoggerFactory.getInstance());
	}
}
