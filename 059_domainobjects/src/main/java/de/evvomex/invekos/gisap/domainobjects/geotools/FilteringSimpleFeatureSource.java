/*
 * Wraps a feature source so that feature queries also carry a fixed layer filter. Metadata,
 * listener, bounds and count calls pass straight to the wrapped source; only the getFeatures
 * methods route through addLayerFilterToQuery, which merges the layer filter into the query's own
 * filter first.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import java.awt.RenderingHints;
import java.io.IOException;
import java.util.Set;

import org.apache.log4j.Logger;
import org.geotools.data.DataAccess;
import org.geotools.data.FeatureListener;
import org.geotools.data.Query;
import org.geotools.data.QueryCapabilities;
import org.geotools.data.ResourceInfo;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.filter.AndImpl;
import org.geotools.filter.FidFilterImpl;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.FilterFactory;

public class FilteringSimpleFeatureSource implements SimpleFeatureSource {

	private static final Logger logger = Logger.getLogger(FilteringSimpleFeatureSource.class);

	private final SimpleFeatureSource wrappedSource;
	private final org.opengis.filter.Filter filter;

	public FilteringSimpleFeatureSource(SimpleFeatureSource wrappedSource,
			org.opengis.filter.Filter filter) {
		this.wrappedSource = wrappedSource;
		this.filter = filter;
	}

	@Override
	public Name getName() {
		return wrappedSource.getName();
	}

	@Override
	public ResourceInfo getInfo() {
		return wrappedSource.getInfo();
	}

	@Override
	public DataAccess<SimpleFeatureType, SimpleFeature> getDataStore() {
		return wrappedSource.getDataStore();
	}

	@Override
	public QueryCapabilities getQueryCapabilities() {
		return wrappedSource.getQueryCapabilities();
	}

	@Override
	public void addFeatureListener(FeatureListener listener) {
		wrappedSource.addFeatureListener(listener);
	}

	@Override
	public void removeFeatureListener(FeatureListener listener) {
		wrappedSource.removeFeatureListener(listener);
	}

	@Override
	public SimpleFeatureType getSchema() {
		return wrappedSource.getSchema();
	}

	@Override
	public ReferencedEnvelope getBounds() throws IOException {
		return wrappedSource.getBounds();
	}

	@Override
	public ReferencedEnvelope getBounds(Query query) throws IOException {
		return wrappedSource.getBounds(query);
	}

	/**
	 * The query goes through unchanged, so counts and both getBounds results ignore the layer
	 * filter.
	 */
	@Override
	public int getCount(Query query) throws IOException {
		return wrappedSource.getCount(query);
	}

	@Override
	public Set<RenderingHints.Key> getSupportedHints() {
		return wrappedSource.getSupportedHints();
	}

	@Override
	public SimpleFeatureCollection getFeatures() throws IOException {
		// A bare Query has the INCLUDE filter, so this asks for the layer filter alone.
		return getFeatures(new Query(getTypeName()));
	}

	/**
	 * Type name for the queries built here: the local part of the wrapped source's name.
	 */
	private String getTypeName() {
		return wrappedSource.getName().getLocalPart();
	}

	@Override
	public SimpleFeatureCollection getFeatures(org.opengis.filter.Filter filter) throws IOException {
		return getFeatures(new Query(getTypeName(), filter));
	}

	@Override
	public SimpleFeatureCollection getFeatures(Query query) throws IOException {
		// The caller's Query is changed in place and keeps the merged filter afterwards.
		addLayerFilterToQuery(query);
		return wrappedSource.getFeatures(query);
	}

	/**
	 * Cases, traced: INCLUDE becomes the layer filter alone; EXCLUDE is left as it is; a filter
	 * holding a feature-id filter, at top level or as a direct AND child, stays unchanged; any
	 * other filter f becomes AND(f, layer filter).
	 */
	private void addLayerFilterToQuery(Query query) {
		logger.debug("addLayerFilterToQuery " + query + " ; layer filter " + filter);
		org.opengis.filter.Filter currentFilter = query.getFilter();
		logger.debug("currentQueryFilter " + currentFilter);
		org.opengis.filter.Filter newFilter = null;
		// Identity comparison: only the INCLUDE constant itself matches.
		if (currentFilter == org.opengis.filter.Filter.INCLUDE) {
			newFilter = filter;
		} else if (currentFilter == org.opengis.filter.Filter.EXCLUDE) {
			// add nothing
		} else {
			// Id lookups are left exact: the layer filter is not added, so it cannot hide features
			// requested by id.
			if (containsFidFilter(currentFilter)) {
				logger.debug("currentFilter contains FidFilter --> do not apply layer filter");
				newFilter = currentFilter;
			} else {
				logger.debug("add layer filter to current filter");
				FilterFactory ff = CommonFactoryFinder.getFilterFactory();
				newFilter = ff.and(currentFilter, filter);
			}
		}
		// setFilter runs only when the filter really changes; null from the EXCLUDE branch, an
		// equal filter, or a layer filter that is the EXCLUDE constant leaves the query untouched.
		if (newFilter != null && newFilter != org.opengis.filter.Filter.EXCLUDE && !newFilter.equals(currentFilter)) {
			logger.debug("newFilter " + newFilter);
			query.setFilter(newFilter);
		}
	}

	/**
	 * Looks only at the filter itself and the direct children of an AndImpl; an id filter inside
	 * an OR or a deeper AND is not found, so such queries do get the layer filter.
	 */
	private boolean containsFidFilter(org.opengis.filter.Filter filter) {
		boolean containsFidFilter = false;
		if (filter instanceof FidFilterImpl) {
			containsFidFilter = true;
		} else if (filter instanceof AndImpl) {
			AndImpl andFilter = (AndImpl) filter;
			for (org.opengis.filter.Filter childFilter : andFilter.getChildren()) {
				if (childFilter instanceof FidFilterImpl) {
					containsFidFilter = true;
					break;
				}
			}
		}
		return containsFidFilter;
	}
}
