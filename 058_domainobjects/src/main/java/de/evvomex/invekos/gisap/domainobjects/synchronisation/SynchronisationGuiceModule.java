/*
 * Wires the synchronisation classes into Guice. It requests static injection for two factory
 * classes and binds two separate DomainIDGenerator instances under different qualifiers. It also
 * generates assisted-inject implementations for three creator interfaces and supplies the
 * Antragsebene feature store.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectClonerCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectSelectorCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.FeatureSourceFNNDomainObjectFinderCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStoreFactory;

import org.geotools.data.simple.SimpleFeatureStore;

public class SynchronisationGuiceModule extends AbstractModule {
	@Override
	protected void configure() {
		// Static @Inject members of these classes are filled when the injector is created, not per
		// instance.
		requestStaticInjection(
				SchlagEbeneSimpleFeatureStoreFactory.class,
				DomainObjectsInLayerSelectionFactory.class
		);
		
		// Each qualifier gets its own instance, so the two generators never share state.
		bind(DomainIDGenerator.class).annotatedWith(Antragsebene.class).toInstance(new DomainIDGenerator());
		bind(DomainIDGenerator.class).annotatedWith(Names.named("KorrekturhinweisIDGenerator")).toInstance(new DomainIDGenerator());
		
		// FactoryModuleBuilder implements the creator interface itself; its methods build objects
		// that mix assisted arguments with injected dependencies.
		install(new FactoryModuleBuilder()
				.build(DomainObjectSelectorCreator.class));
		install(new FactoryModuleBuilder()
				.build(FeatureSourceFNNDomainObjectFinderCreator.class));
		install(new FactoryModuleBuilder()
				.build(DomainObjectClonerCreator.class));
	}

	/**
	 * This provider method is unscoped, so the FeatureStoreProvider is asked again on every
	 * injection of the Antragsebene store.
	 */
	@Provides @Antragsebene
	SimpleFeatureStore getAntragschlagFeatureStore(FeatureStoreProvider featureStoreProvider) {
		return featureStoreProvider.getSchlagFeatureStore();
	}
}
