package de.evvomex.invekos.asdigital.sl.ui.tools;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

/**
 * Konfiguriert das Guice-Framework für das Bundle mit den Edit-Tools für AS-Digital-SL.
 */
public class ToolsAsDigitalSLGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// Factory, die Kommandos für Edit-Tools erzeugt
		install(new FactoryModuleBuilder()
				.build(EditToolCreatorAsDigitalSL.class));		
	}

}
