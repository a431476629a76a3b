/* Stand-in for GeoTools (not the real library): reads the features of a content entry, as detached copies, seen through the source's transaction. */
package org.geotools.data.store;

import java.awt.RenderingHints;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.geotools.data.DataAccess;
import org.geotools.data.DefaultResourceInfo;
import org.geotools.data.FeatureListener;
import org.geotools.data.Query;
import org.geotools.data.QueryCapabilities;
import org.geotools.data.ResourceInfo;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.NameImpl;
import org.geotools.feature.collection.AbstractSimpleFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;

public class ContentFeatureSource implements SimpleFeatureSource {

	protected final ContentEntry entry;
	protected Transaction transaction = Transaction.AUTO_COMMIT;

	public ContentFeatureSource(ContentEntry entry) {
		this.entry = entry;
	}

	@Override
	public Name getName() {
		return entry.getSchema().getName();
	}

	@Override
	public ResourceInfo getInfo() {
		DefaultResourceInfo info = new DefaultResourceInfo();
		info.setName(entry.getTypeName());
		info.setTitle(entry.getTypeName());
		info.setDescription(entry.getDataStore().toString());
		info.setCRS(entry.getSchema().getCoordinateReferenceSystem());
		try {
			info.setBounds(getBounds());
		} catch (IOException e) {
			info.setBounds(new ReferencedEnvelope(info.getCRS()));
		}
		return info;
	}

	@Override
	public DataAccess<SimpleFeatureType, SimpleFeature> getDataStore() {
		return entry.getDataStore();
	}

	@Override
	public QueryCapabilities getQueryCapabilities() {
		return new QueryCapabilities();
	}

	@Override
	public void addFeatureListener(FeatureListener listener) {
		if (!entry.listeners.contains(listener)) {
			entry.listeners.add(listener);
		}
	}

	@Override
	public void removeFeatureListener(FeatureListener listener) {
		entry.listeners.remove(listener);
	}

	@Override
	public SimpleFeatureType getSchema() {
		return entry.getSchema();
	}

	public Transaction getTransaction() {
		return transaction;
	}

	@Override
	public SimpleFeatureCollection getFeatures() throws IOException {
		return getFeatures(Query.ALL);
	}

	@Override
	public SimpleFeatureCollection getFeatures(Filter filter) throws IOException {
		return getFeatures(new Query(entry.getTypeName(), filter));
	}

	/** A collection that runs the query each time it is iterated. */
	@Override
	public SimpleFeatureCollection getFeatures(Query query) throws IOException {
		final Query copy = new Query(query);
		final SimpleFeatureType type = retype(copy);
		return new AbstractSimpleFeatureCollection(null, type) {
			@Override
			protected Iterator<SimpleFeature> openIterator() {
				try {
					return read(copy, type).iterator();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	private SimpleFeatureType retype(Query query) {
		String[] names = query.getPropertyNames();
		if (names == null) {
			return entry.getSchema();
		}
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName(new NameImpl(getName().getNamespaceURI(), getName().getLocalPart()));
		builder.setCRS(entry.getSchema().getCoordinateReferenceSystem());
		for (String name : names) {
			if (name != null && entry.getSchema().getDescriptor(name) != null) {
				builder.add(entry.getSchema().getDescriptor(name));
			}
		}
		return builder.buildFeatureType();
	}

	/** Copies of the matching features, in order, as the transaction sees them. */
	protected List<SimpleFeature> read(Query query, SimpleFeatureType type) throws IOException {
		List<SimpleFeature> result = new ArrayList<>();
		Filter filter = query.getFilter() == null ? Filter.INCLUDE : query.getFilter();
		synchronized (entry) {
			Map<String, SimpleFeature> view = entry.view(transaction);
			for (SimpleFeature feature : view.values()) {
				if (filter.evaluate(feature)) {
					result.add(type == entry.getSchema() ? SimpleFeatureBuilder.copy(feature)
							: SimpleFeatureBuilder.retype(feature, type));
				}
			}
		}
		return result;
	}

	@Override
	public ReferencedEnvelope getBounds() throws IOException {
		return getBounds(Query.ALL);
	}

	@Override
	public ReferencedEnvelope getBounds(Query query) throws IOException {
		// Always computed from the features, where the GeoTools method may return null when bounds
		// are unknown or too costly.
		return ContentEntry.bounds(entry.getSchema(), read(query, entry.getSchema()));
	}

	@Override
	public int getCount(Query query) throws IOException {
		// Always an exact count of the matching features, where the GeoTools interface allows -1
		// when counting would be too costly.
		return read(query, entry.getSchema()).size();
	}

	@Override
	public Set<RenderingHints.Key> getSupportedHints() {
		return Collections.emptySet();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + entry.getTypeName() + ", " + transaction + "]";
	}
}
