/*
 * Registers the SL Guice module as an OSGi service under AbstractModule and adds four initializers
 * to the shared InitializationDirector when the bundle starts. Each initializer is given a numeric
 * value and a phase name, PRELOGIN or MIDLOGIN. The two MIDLOGIN initializers share the same
 * value, Integer.MAX_VALUE - 1.
 */
package de.evvomex.invekos.gisap.sl;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.sl.tools.InitializerPathChecker;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) throws Exception {
		//Biete das Guice-Module über OSGi an
		context.registerService(AbstractModule.class, new GisapGuiceModule(), null);
		
		// Programm-spezifischen Initializer
		InitializationDirector.getInstance().addInitializer(InitializerPathChecker.class, Integer.MAX_VALUE, "PRELOGIN");
		
		// Programm-spezifischen Initializer
		InitializationDirector.getInstance().addInitializer(InitializerSessionInfoContainerSL.class, Integer.MAX_VALUE - 1, "MIDLOGIN");
		
		// Programm-spezifischen Initializer
		InitializationDirector.getInstance().addInitializer(InitializerAuthenticationFactorySL.class, Integer.MAX_VALUE - 1, "MIDLOGIN");
		
		// Programm-spezifischen Initializer
		InitializationDirector.getInstance().addInitializer(InitializerPiSpecificAntragsdatenShapefileNameInAntrag.class, Integer.MIN_VALUE + 42, "PRELOGIN");
	}

	/**
	 * Nothing is done here; services registered through the context are removed by the OSGi
	 * framework when the bundle stops.
	 */
	public void stop(BundleContext context) throws Exception {
	}

}
