/*
 * Supplies attribute table rows from a GeoTools feature source, either all features passing the
 * current filter or the features selected in the layer. Each feature is wrapped in a
 * SimpleFeatureTableContentRow built by the creator with the current attribute accessors.
 * setAttributeAccessors must be called before content is fetched, otherwise rows are built with
 * null accessors. A retrieve policy can block loading of the full content.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.util.ElementWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class SimpleFeatureTableContentProvider implements TableContentProvider<SimpleFeatureTableContentRow> {
	private final SimpleFeatureSource featureSource;
	private final FeaturesInLayerSelection selectedFeaturesProvider;
	private final TableContentRetrievePolicy retrievePolicy;
	/**
	 * Starts as Filter.INCLUDE, so all features are loaded until setFilter narrows it.
	 */
	private Filter filter;
	private final TableContentProviderCreator contentProviderCreator;

	private AttributeAccessors attributeAccessors;
	
	@Inject
	public SimpleFeatureTableContentProvider(@Assisted SimpleFeatureSource featureSource, @Assisted FeaturesInLayerSelection selectedFeaturesProvider, @Assisted TableContentRetrievePolicy retrievePolicy,  TableContentProviderCreator contentProviderCreator) {
		this.featureSource = featureSource;
		this.selectedFeaturesProvider = selectedFeaturesProvider;
		this.retrievePolicy = retrievePolicy;
		this.contentProviderCreator = contentProviderCreator;
		this.filter = Filter.INCLUDE;
	}

	@Override
	public Collection<SimpleFeatureTableContentRow> getAllContent() throws Exception {
		List<SimpleFeatureTableContentRow> content = new ArrayList<>();
		// When the policy refuses, an empty list is returned, not null, and the store is not
		// queried.
		if(retrievePolicy.retrieveAllowed()) {
			copyFeaturesFromLayerToList(retrieveAllFeaturesFromStore(), content);
		}
		return content;
	}
	
	private void copyFeaturesFromLayerToList(SimpleFeatureCollection features, List<SimpleFeatureTableContentRow> featureList) throws IOException {
		// A null collection leaves the list unchanged.
		if(features != null) {
			SimpleFeatureIterator iterator = features.features();
			try {
				while (iterator.hasNext()) {
					featureList.add(contentProviderCreator.createSimpleFeatureTableContentRow(iterator.next(), attributeAccessors ));
				}
			} finally {
				if (iterator != null) iterator.close();
			}
		}		
	}
	
	private SimpleFeatureCollection retrieveAllFeaturesFromStore() throws Exception {
		return featureSource.getFeatures(filter);
	}
	
	@Override
	public Collection<SimpleFeatureTableContentRow> getSelectedContent()  {
		try {
			// Selected features are wrapped one by one with the same row factory as getAllContent.
			// An IOException from reading the selection is rethrown unchecked, because this method
			// declares no checked exceptions.
			return new ElementWrapper<>((SimpleFeature f) -> contentProviderCreator.createSimpleFeatureTableContentRow(f, attributeAccessors)).wrap(selectedFeaturesProvider.getSelectedFeatures());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	@Override
	public void setAttributeAccessors(AttributeAccessors attributeAccessors) {
		this.attributeAccessors = attributeAccessors;
	}
}
