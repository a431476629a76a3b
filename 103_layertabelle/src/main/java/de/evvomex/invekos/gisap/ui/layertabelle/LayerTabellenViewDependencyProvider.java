/*
 * Collects everything a LayerTabellenView needs for one layer and hands it over in a single call.
 * The layer, column headers, content provider, column initializer and view ID are given per view.
 * The filter, filter creator, toolbar activator and tooltips come from injection. The layer's
 * feature store is resolved only when the view asks for its dependencies, not when the provider is
 * built.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.internal.Layer;

public class LayerTabellenViewDependencyProvider extends TabellenViewPartDependencyProvider {
	private final Layer layer;
	private final TabellenKopfElemeteForFeatureSource tabellenkopfElemente;
	private final TableContentProvider<?> tableContentProvider;
	private final TabellenkopfSpaltenInitializer spaltenInitializer;
	private final FeatureFilter featureFilter;
	private final FeatureFilterCreator filterCreator;
	private final MainToolbarActivator mainToolbarActivator;
	private final String viewID;
	private final AttributtabellenTooltips attributtabellenTooltips;

	@Inject
	public LayerTabellenViewDependencyProvider(@Assisted Layer layer,
			@Assisted TabellenKopfElemeteForFeatureSource tabellenkopfElemente,
			@Assisted TableContentProvider<?> tableContentProvider,
			@Assisted TabellenkopfSpaltenInitializer spaltenInitializer, FeatureFilter featureFilter,
			FeatureFilterCreator filterCreator, MainToolbarActivator mainToolbarActivator, @Assisted String viewID,
			AttributtabellenTooltips attributtabellenTooltips) {
		this.layer = layer;
		this.tabellenkopfElemente = tabellenkopfElemente;
		this.tableContentProvider = tableContentProvider;
		this.spaltenInitializer = spaltenInitializer;
		this.featureFilter = featureFilter;
		this.filterCreator = filterCreator;
		this.mainToolbarActivator = mainToolbarActivator;
		this.viewID = viewID;
		this.attributtabellenTooltips = attributtabellenTooltips;
	}

	/**
	 * The view must be a LayerTabellenView or the cast throws ClassCastException; title and image
	 * provider come from the superclass.
	 */
	@Override
	public void injectDependenciesInView(TabellenViewPart layerTabellenView) {
		((LayerTabellenView) layerTabellenView).injectDependencies(layer, tabellenkopfElemente.getElemente(),
				retrieveLayerFeatureSource(), spaltenInitializer, tableContentProvider, featureFilter, filterCreator,
				mainToolbarActivator, getTitle(), getLayerImageProvider(), null, getTooltip());
	}

	/**
	 * Looks for a resource that can resolve to SimpleFeatureStore and resolves it as
	 * GISAPSimpleFeatureStore. It returns null when the layer has no such resource or resolving
	 * throws IOException, so the view may receive a null store.
	 */
	private SimpleFeatureStore retrieveLayerFeatureSource() {
		IGeoResource layerResource = layer.findGeoResource(SimpleFeatureStore.class);
		SimpleFeatureStore layerFeatureStore;
		try {
			layerFeatureStore = layerResource == null ? null : (SimpleFeatureStore) layerResource.resolve(
					GISAPSimpleFeatureStore.class, null);
		} catch (IOException e) {
			layerFeatureStore = null;
		}
		return layerFeatureStore;
	}

	/**
	 * Key under which LayerTabellenView.setDependencyProvider stores this provider.
	 */
	public String getViewID() {
		return viewID;
	}

	/**
	 * The tooltip depends on the compound view ID, not on the layer.
	 */
	private String getTooltip() {
		return attributtabellenTooltips.getTooltipForViewID(viewID);
	}
}
