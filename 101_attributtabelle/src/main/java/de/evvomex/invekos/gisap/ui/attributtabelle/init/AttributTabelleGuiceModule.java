/*
 * Guice bindings for the attribute table, published by Activator as an OSGi AbstractModule
 * service. configure fills static injected members and generates the creator factories, while the
 * provider method supplies the default column-header initializer.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.annotations.DefaultInstance;
import de.evvomex.invekos.gisap.ui.attributtabelle.AttributtabelleCommonCreator;
import de.evvomex.invekos.gisap.ui.attributtabelle.CommonSpaltenSetupFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.DateFormatter;
import de.evvomex.invekos.gisap.ui.attributtabelle.EditingSupportCreator;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInitializers;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInstances;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;

public class AttributTabelleGuiceModule extends AbstractModule
{

	@Override
	protected void configure()
	{
		// Static @Inject members of these three classes are set when an injector using this module
		// is created.
		requestStaticInjection(TabellenViewPartInitializers.class,
				DateFormatter.class, TabellenViewPartInstances.class);
		// FactoryModuleBuilder generates implementations of the three creator interfaces from
		// their methods' return types.
		install(new FactoryModuleBuilder()
				.build(TableContentProviderCreator.class));
		install(new FactoryModuleBuilder().build(EditingSupportCreator.class));
		install(new FactoryModuleBuilder()
				.build(AttributtabelleCommonCreator.class));
	}

	@Provides
	@DefaultInstance
	private TabellenkopfSpaltenInitializer createTabellenkopfInitializerWithReadOnlySetupsForSimpleFeatureContentRows(
			CommonSpaltenSetupFactory spaltenSetupFactory)
	{
		TabellenkopfSpaltenInitializer defaultInstance = new TabellenkopfSpaltenInitializer();
		defaultInstance.addSetup(1,
				spaltenSetupFactory.createReadonlyTextSetup());
		defaultInstance.addSetup(3,
				spaltenSetupFactory.createCheckboxForSimpleFeatureReadonlySetup());
		return defaultInstance;
	}
}
