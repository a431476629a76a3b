/*
 * Guice module whose only work is static injection, which fills the static @Inject fields of the
 * three listed classes when an injector is built from it.
 */
package de.evvomex.invekos.gisap.ui.contribution.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.AmpelToolbar;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;

public class UiContributionGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(HandlerEnableStrategies.class, AmpelToolbar.class, SchlagEbenenSwitcher.class);
	}
}
