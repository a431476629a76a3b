/*
 * Registers the consistency Guice module as an OSGi service when the bundle starts and hands three
 * initializer classes to the shared InitializationDirector, each with its own int value and the
 * same one-element string array.
 */
package de.evvomex.invekos.gisap.consistency.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext context) throws Exception {

		context.registerService(AbstractModule.class, new ConsistencyGuiceModule(), null);

		// The three values are distinct: MAX_VALUE - 1 is 2147483646, MIN_VALUE + 52 is
		// -2147483596 and MIN_VALUE + 51 is -2147483597.
		InitializationDirector.getInstance().addInitializer(InitializerConsistency.class,
				Integer.MAX_VALUE - 1,
				new String[] { "FNN" } );
		
		InitializationDirector.getInstance().addInitializer(InitializerSchlagConsistency.class,
				Integer.MIN_VALUE + 52,
				new String[] { "FNN" } );

		InitializationDirector.getInstance().addInitializer(InitializerKorrekturhinweisConsistency.class,
				Integer.MIN_VALUE + 51,
				new String[] { "FNN" } );
		
	}

	public void stop(BundleContext context) throws Exception {

	}

}
