/*
 * Guice module that binds JahresnutzungFactory and FnnGaCoordinator to their SL classes and
 * requests static injection for JahresnutzungFactorySL.
 */
package de.evvomex.invekos.asdigital.sl.edit;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.edit.FnnGaCoordinator;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.JahresnutzungFactory;

public class EditImplSLGuiceModule extends AbstractModule {

	@Override
	protected void configure()
	{
		bind(JahresnutzungFactory.class).to(JahresnutzungFactorySL.class);
		bind(FnnGaCoordinator.class).to(FnnGaCoordinatorSL.class);
		requestStaticInjection(JahresnutzungFactorySL.class);
	}	
}
