/*
 * Guice-managed factory: getInstance returns the statically injected instance, which is null until
 * Guice has injected it, and createInstance asks the inherited injector for a
 * ReportParameterCreatorImpl.
 */
package de.evvomex.invekos.asdigital.ga;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

@Singleton
public class ReportParameterCreatorImplFactory extends AbstractGuiceBasedFactory {

	@Inject
	private static ReportParameterCreatorImplFactory instance;
	
	public static ReportParameterCreatorImplFactory getInstance() {
		return instance;
	}
	
	public ReportParameterCreatorImpl createInstance() {
		return injector.getInstance(ReportParameterCreatorImpl.class);
	}

}
