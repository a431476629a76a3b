/*
 * Wires the Streuobst feature into Guice. Five classes get their static instance fields injected,
 * and several helpers are bound under the @Streuobst qualifier. An assisted-inject factory is
 * built for StofDomainObjectCreator, and a single Streuobstbaeume object is shared under three
 * type keys. Subclasses fill in two hooks, both called from configure(): one for the factory's
 * implementation classes and one for extra bindings to the shared tree collection.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectCreator;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StofSynchronizationFactory;
import de.evvomex.invekos.gisap.sl.stof.ui.StobTabelle;
import de.evvomex.invekos.gisap.sl.stof.ui.StofUiFactory;
import de.evvomex.invekos.gisap.sl.stof.ui.tools.StobFeatureDeleteVetoFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public abstract class STOFGuiceModule extends AbstractModule
{
	@Override
	protected void configure()
	{
		// Static @Inject fields of these classes are set only when the injector is created.
		// StobFeatureDeleteVetoFactory.getInstance() depends on this, so a class left out of this
		// list would hand out null from its static accessor.
		requestStaticInjection(	StofUiFactory.class,
								StofDomainObjectFactory.class,
								StobFeatureDeleteVetoFactory.class,
								StofSynchronizationFactory.class,
								LayerProviderStob.class);

		// toInstance means every @Streuobst-qualified DomainIDGenerator injection receives this
		// same object, not a fresh one.
		bind(DomainIDGenerator.class).annotatedWith(Streuobst.class).toInstance(new DomainIDGenerator());

		bind(TabellenkopfSpaltenInitializer.class)
				.annotatedWith(Streuobst.class)
				.toInstance(new TabellenkopfSpaltenInitializer());

		// Only requests qualified with @Streuobst resolve to StobTabelle. An unqualified
		// FieldNameProvider is not affected by this binding.
		bind(FieldNameProvider.class)
				.annotatedWith(Streuobst.class)
				.to(StobTabelle.class);

		bindStreuobstbaeumeCreator();

		configureStreuobstbaeumeSingleton();
	}

	private void bindStreuobstbaeumeCreator()
	{
		FactoryModuleBuilder stobModuleBuilder = new FactoryModuleBuilder();

		// The subclass must register its implementations on the builder before build() is called
		// on the next line.
		addTypeImplementations(stobModuleBuilder);

		// Guice generates the StofDomainObjectCreator implementation from the builder's
		// registrations.
		install(stobModuleBuilder.build(StofDomainObjectCreator.class));
	}

	protected abstract void addTypeImplementations(FactoryModuleBuilder stobModuleBuilder);

	private void configureStreuobstbaeumeSingleton()
	{
		Streuobstbaeume<Streuobstbaum> streuobstbaeume = new Streuobstbaeume<>();

		// The raw type, Streuobstbaeume<Streuobstbaum> and Streuobstbaeume<?> are three distinct
		// Guice keys. Binding all of them to one object gives every injection point the same
		// collection, however it spells the type.
		bind(Streuobstbaeume.class).toInstance(streuobstbaeume);

		bind(new TypeLiteral<Streuobstbaeume<Streuobstbaum>>()
		{
		}).toInstance(streuobstbaeume);

		bind(new TypeLiteral<Streuobstbaeume<?>>()
		{
		}).toInstance(streuobstbaeume);

		// The subclass receives the already-bound instance, so any further keys it binds stay on
		// this same object.
		addAdditionalBindingsToStreuobstBaeume(streuobstbaeume);
	}

	protected abstract void addAdditionalBindingsToStreuobstBaeume(Streuobstbaeume<?> streuobstbaeume);

	@Provides
	@Streuobst
	@Singleton
	private MenuActions createStreuobstMenuActions(ActiveMapCommandExecutor mapCommandExecutor,
													CommandFactory commandFactory,
													ApplicationManager applicationManager)
	{
		return new MenuActions(	mapCommandExecutor,
								commandFactory,
								applicationManager);
	}
}
