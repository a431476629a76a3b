/*
 * Bundle activator that, on start, publishes the precheck Guice module as an OSGi service and
 * registers the precheck initializers with the shared InitializationDirector. Each initializer
 * gets a priority number and a phase name: "FNN", "POSTLOGIN" or "POST_FNN". The director, not
 * this class, decides when each phase runs and how priorities order the initializers in it. stop
 * is empty.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.precheck.consistency.InitializerSchlagOverlapChecker;
import de.evvomex.invekos.asdigital.precheck.consistency.InitializerUeberlappungenEditabilityChecker;
import de.evvomex.invekos.asdigital.precheck.consistency.InitializerVorabkontrolleConsistencyChecks;
import de.evvomex.invekos.asdigital.precheck.domainobjects.InitializerVorabkontrollErgebnisse;
import de.evvomex.invekos.asdigital.precheck.synchronisation.InitializerVorabkontrollErgebnisseSyncer;
import de.evvomex.invekos.asdigital.precheck.synchronisation.VorabkontrolleLayerSelectionGuiceModule;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {

		// The module is registered under the AbstractModule type with null properties, so
		// consumers find it by that type alone.
		context.registerService(AbstractModule.class, new VorabkontrolleLayerSelectionGuiceModule(), null);
		// Most FNN entries here share one priority value, so their relative order is left to the
		// director, not to the order of these calls.
		InitializationDirector.getInstance().addInitializer(InitializerVAKTableView.class, -2147483606, new String [] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerVakFeatureStore.class, -2147483606, new String [] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerVorabkontrollErgebnisse.class, -2147483606, new String [] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerVorabkontrollErgebnisseSyncer.class, -2147483606, new String [] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerVorabkontrolleConsistencyChecks.class, -2147483606, new String [] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerPrecheckInfofileReader.class, Integer.MAX_VALUE, new String [] {"POSTLOGIN"});
		InitializationDirector.getInstance().addInitializer(InitializerGAPlausistatusDependingOnEditingPolicy.class, 2147483637, new String [] {"POSTLOGIN"});
		InitializationDirector.getInstance().addInitializer(InitializerSchlagOverlapChecker.class, -2147483606, new String [] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerShowUeberlappungenTabelle.class, Integer.MAX_VALUE, new String [] {"POST_FNN"});
		
		InitializationDirector.getInstance().addInitializer(InitializerUeberlappungenEditabilityChecker.class, -2147483606, new String [] {"FNN"});
		
		// These two discard-behaviour initializers use a priority value two above the other FNN
		// entries.
		InitializationDirector.getInstance().addInitializer(InitializerDiscardSchlagHoleChangesBehaviours.class, -2147483604, new String [] {"FNN"});
		InitializationDirector.getInstance().addInitializer(InitializerDiscardSchlagChangesBehaviours.class, -2147483604, new String [] {"FNN"});
	}

	/**
	 * Nothing is withdrawn here; the OSGi framework itself unregisters services a bundle
	 * registered when that bundle stops.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		
	}
}
