/*
 * Holds one Guice injector in a static field shared by every subclass.
 */
package de.evvomex.invekos.gisap.guice.factory;

import com.google.inject.Injector;

public abstract class AbstractGuiceBasedFactory {

	protected static Injector injector;

	public static void setInjector(Injector injector) {
		AbstractGuiceBasedFactory.injector = injector;
	}
	
}
