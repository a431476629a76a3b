/*
 * Guice module for the layer package: it statically injects four classes, binds MapLayerProvider
 * to LayerManager, and installs an assisted-inject factory for GisapLayerCreator.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.udig.layer.MapLayerProvider;

public class LayerGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// Static injection fills static fields of these classes when the injector is created,
		// without creating instances.
		requestStaticInjection(LayerManager.class, 
							   ActiveMapLayer.class,
							   ActiveMapLayerInEditManagerSelection.class, 
							   LayerVisibility.class);
		bind(MapLayerProvider.class).to(LayerManager.class);
	    install(new FactoryModuleBuilder().build(GisapLayerCreator.class));
	}

}
