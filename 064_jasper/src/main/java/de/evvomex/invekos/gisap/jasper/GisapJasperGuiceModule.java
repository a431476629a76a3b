/*
 * Guice module that only requests static injection for two classes, so their static @Inject
 * members are set when the injector is built.
 */
package de.evvomex.invekos.gisap.jasper;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.jasper.datasource.DatengrundlageForReports;
import de.evvomex.invekos.gisap.jasper.parameter.BasicParameterProvider;

public class GisapJasperGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(BasicParameterProvider.class);
		requestStaticInjection(DatengrundlageForReports.class);
	}

}
