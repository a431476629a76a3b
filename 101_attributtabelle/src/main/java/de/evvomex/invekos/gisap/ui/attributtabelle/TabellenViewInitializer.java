/*
 * Template for preparing the dependencies of an attribute table view from a layer. initialize
 * resolves the layer's SimpleFeatureSource and creates a selection tracker and a content provider
 * for it. It then has the subclass build the dependency provider and fills in the title and layer
 * image provider.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerImageProvider;

import java.io.IOException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.internal.Layer;

public abstract class TabellenViewInitializer {
	
	private final de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator tableContentProviderCreator;
	private final de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory;
	private final de.evvomex.invekos.gisap.layer.LayerImageProvider layerImageProvider;
	protected final TabellenkopfSpaltenInitializer spaltenInitializer;
	
	public TabellenViewInitializer(TableContentProviderCreator tableContentProviderCreator, FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory, LayerImageProvider layerImageProvider, TabellenkopfSpaltenInitializer spaltenInitializer) {
		this.tableContentProviderCreator = tableContentProviderCreator;
		this.featuresInLayerSelectionFactory = featuresInLayerSelectionFactory;
		this.layerImageProvider = layerImageProvider;
		this.spaltenInitializer = spaltenInitializer;
	}

	protected TabellenViewPartDependencyProvider initialize(final InvekosLayer tableLayer, final String viewTitle) throws IOException {
		
		Layer udigTableLayer = tableLayer.getUdigLayer();
		// A NullProgressMonitor is passed, so resolving the resource reports no progress; an
		// IOException from this step propagates to the caller.
		SimpleFeatureSource layerFeatureSource = udigTableLayer.getResource(SimpleFeatureSource.class, new NullProgressMonitor());

		FeaturesInLayerSelection featuresInLayerSelection = featuresInLayerSelectionFactory.createSelection(layerFeatureSource, udigTableLayer);	
		// The retrieve policy () -> true always allows loading the full content.
		TableContentProvider<?> tableContentProvider = tableContentProviderCreator.createFeatureProvider(layerFeatureSource , featuresInLayerSelection, () -> true);
		TabellenViewPartDependencyProvider dependencyProvider = createDependencyProvider(tableLayer, featuresInLayerSelection, tableContentProvider, layerFeatureSource);
		// Title and image provider are set after the subclass creates the provider, so
		// createDependencyProvider cannot read them yet.
		dependencyProvider.setViewTitle(viewTitle);
		dependencyProvider.setLayerImageProvider(layerImageProvider);
		return dependencyProvider;		
	}

	/**
	 * Implemented by subclasses to build the view-specific provider from the already resolved
	 * layer objects.
	 */
	protected abstract TabellenViewPartDependencyProvider createDependencyProvider(final InvekosLayer tableLayer, final FeaturesInLayerSelection featuresInLayerSelection, final TableContentProvider<?> tableContentProvider, final SimpleFeatureSource layerFeatureSource);
	
}
