/*
 * Configures Guice for the consistency package. It fills static injection points, generates the
 * ConsistencyCreator factory, and provides one shared Schlag overlap checker for the @Antragsebene
 * qualifier.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

/**
 * Modul zum Konfigurieren von Guice.
 */
public class ConsistencyGuiceModule extends AbstractModule {

	/**
	 * Konstruktor.
	 */
	public ConsistencyGuiceModule() {
		super();
	}

	/*(non-Javadoc)
	 * @see com.google.inject.AbstractModule#configure()
	 */
	@Override
	protected void configure() {	
		// Static @Inject fields, such as ConsistencyDialogFactory.instance, are filled only
		// through this request; without it getInstance returns null.
		requestStaticInjection(
				ConsistencyDialogFactory.class,
				FNNConsistencyChecker.class
		);
		
		// Guice generates the ConsistencyCreator implementation, merging @Assisted arguments such
		// as a dialog's frame and title with injected dependencies.
		install(
				new FactoryModuleBuilder().build(ConsistencyCreator.class));		
	}
	
	private SchlagOverlapChecker antragsEbeneSchlagOverlapChecker;
	@Provides @Antragsebene
	SchlagOverlapChecker getSingletonInstanceOfOverlapCheckerForAntragsschlaege(
		Topology topology, 
		FeatureStoreProvider featureStoreProvider, 
		ConsistencyFactory consistencyFactory, 
		DomainObjectFromFeatureFactory domainObjectFromFeatureFactory,
		ListUtil listUtil) {
		// The first call builds the checker and caches it in the field; later calls return that
		// object and ignore their arguments.
		if(antragsEbeneSchlagOverlapChecker == null) {
			// createSchlag is passed as a function the checker uses with the Schlag feature store.
			antragsEbeneSchlagOverlapChecker = 
					new SchlagOverlapChecker(topology, 
							featureStoreProvider.getSchlagFeatureStore(),
							consistencyFactory, 
							domainObjectFromFeatureFactory::createSchlag,
							listUtil);
		}
		return antragsEbeneSchlagOverlapChecker;
	}
}
