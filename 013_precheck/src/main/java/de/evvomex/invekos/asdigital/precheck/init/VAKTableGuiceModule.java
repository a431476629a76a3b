/*
 * Sets up the Guice bindings for the precheck result table and its result container. configure
 * binds a named column initializer and an ID generator qualified with @Vorabkontrolle, lets the
 * subclass bind the result creator, installs a generated command factory, and then registers one
 * shared VorabkontrollErgebnisse instance. The provider methods build on that container: the adder
 * wraps it together with the domain object factory and attribute mapper, and the proxy wraps the
 * container and the adder. The feature store and the menu actions are supplied under the same
 * qualifier.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import de.evvomex.invekos.asdigital.precheck.commands.PrecheckCommandCreator;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollDomainObjectFactory;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisAttributeMapper;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.asdigital.precheck.synchronisation.Vorabkontrolle;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectMapBasedContainerProxy;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectToMapBasedContainerAdder;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

import org.geotools.data.simple.SimpleFeatureStore;

/**
 * Abstract, so only a subclass that implements bindVorabkontrolleCreator can be installed.
 */
public abstract class VAKTableGuiceModule extends AbstractModule {

	/**
	 * Called in the middle of configure; implementations add their bindings to the same binder.
	 */
	protected abstract void bindVorabkontrolleCreator();

	@Override
	protected void configure() {
		bind(TabellenkopfSpaltenInitializer.class).annotatedWith(Names.named("vaktabellenspalten")).toInstance(new TabellenkopfSpaltenInitializer());

		// The qualifier keeps this generator apart from any unqualified DomainIDGenerator binding;
		// the instance binding makes every @Vorabkontrolle injection share one generator.
		bind(DomainIDGenerator.class).annotatedWith(Vorabkontrolle.class).toInstance(new DomainIDGenerator());

		bindVorabkontrolleCreator();

		// FactoryModuleBuilder generates the implementation of the PrecheckCommandCreator factory
		// interface, so no concrete class is bound for it.
		install(
				new FactoryModuleBuilder().build(
						PrecheckCommandCreator.class));

		configureVorabkontrollErgebnisseSingleton();
	}

	/**
	 * Creates the container once and binds it to several keys, so every key resolves to the same
	 * instance.
	 */
	private void configureVorabkontrollErgebnisseSingleton() {
		VorabkontrollErgebnisse<VorabkontrollErgebnis> vorabkontrollErgebnisse = new VorabkontrollErgebnisse<>();
		// the same instance is bound for the raw type and the parameterized types
		bind(VorabkontrollErgebnisse.class).toInstance(vorabkontrollErgebnisse);
		// Guice matches generic keys by their exact type, so each parameterized form needs its own
		// binding to this same instance.
		bind(new TypeLiteral<VorabkontrollErgebnisse<VorabkontrollErgebnis>>(){}).toInstance(vorabkontrollErgebnisse);
		bind(new TypeLiteral<VorabkontrollErgebnisse<?>>(){}).toInstance(vorabkontrollErgebnisse);

		// The container is passed to the hook, so a subclass can bind further type keys to the
		// same instance.
		addAdditionalVorabkontrollErgebnisseTypeBindings(vorabkontrollErgebnisse);
	}

	/**
	 * Subclasses can use this method to add additional bindings for vorabkontrolle implementations.
	 */
	protected void addAdditionalVorabkontrollErgebnisseTypeBindings(
			VorabkontrollErgebnisse<?> vorabkontrollErgebnisse) {
		// subclass can optionally override this
	}

	/**
	 * Unscoped, so each injection point gets a new adder, but every adder writes into the single
	 * shared container.
	 */
	@SuppressWarnings("unused")
	@Provides
	@Vorabkontrolle
	private DomainObjectToMapBasedContainerAdder<VorabkontrollErgebnis> createVakAdder(VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse, VorabkontrollDomainObjectFactory domainObjectFactory, VorabkontrollErgebnisAttributeMapper attributeMapper) {
		// The method reference supplies a fresh result object each time the adder needs one.
		return new DomainObjectToMapBasedContainerAdder<>(vakErgebnisse, domainObjectFactory::createNewVorabkontrollErgebnis, attributeMapper);
	}

	@SuppressWarnings("unused")
	@Provides
	@Vorabkontrolle
	private DomainObjectMapBasedContainerProxy<VorabkontrollErgebnis> createVorabkontrollDomainObjectProxy(VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse, @Vorabkontrolle DomainObjectToMapBasedContainerAdder<VorabkontrollErgebnis> vakAdder) {
		return new DomainObjectMapBasedContainerProxy<VorabkontrollErgebnis>(vakErgebnisse, vakAdder);
	}


	@SuppressWarnings("unused")
	@Provides
	@Vorabkontrolle
	private SimpleFeatureStore getVakFeatureStore(FeatureStoreProviderVAK featureStoreProvider) {
		// No scope is set, so the provider is asked again for every injection and its answer is
		// returned as is.
		return featureStoreProvider.getVAKFeatureStore();
	}
	
	@SuppressWarnings("unused")
	@Provides @Vorabkontrolle @Singleton
	private MenuActions createVakMenuActions(ActiveMapCommandExecutor mapCommandExecutor, CommandFactory commandFactory, ApplicationManager applicationManager) {
		return new MenuActions(mapCommandExecutor, commandFactory, applicationManager);
	}
}
