/*
 * Guice setup for this bundle: static fields of two helpers get injected, and a factory for
 * SimpleFeatureSourceInfo is generated.
 */
package de.evvomex.invekos.gisap.features.init;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfoCreator;

public class FeaturesGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		requestStaticInjection(FeatureFilterCreator.class, FeatureUtil.class);
		// The factory's two arguments fill the @Assisted constructor parameters; Guice injects
		// FeatureUtil and FeatureFilterCreator.
		install(new FactoryModuleBuilder().build(SimpleFeatureSourceInfoCreator.class));
	}

}
