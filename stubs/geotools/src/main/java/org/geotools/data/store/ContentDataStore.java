/* Stand-in for GeoTools (not the real library): a data store that holds the features of its types in memory; subclasses load and write them (shapefile) or keep them only in memory. */
package org.geotools.data.store;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.geotools.data.DataStore;
import org.opengis.feature.simple.SimpleFeatureType;

public abstract class ContentDataStore implements DataStore {

	protected final Map<String, ContentEntry> entries = new LinkedHashMap<>();

	/** Brings the committed features up to date before they are read (e.g. the file changed). */
	protected void refresh(ContentEntry entry) throws IOException {
	}

	/** Stores the committed features (after an AUTO_COMMIT change or a commit). */
	protected void write(ContentEntry entry) throws IOException {
	}

	protected ContentEntry entry(String typeName) throws IOException {
		ContentEntry entry = entries.get(typeName);
		if (entry == null) {
			throw new IOException("Schema '" + typeName + "' does not exist.");
		}
		return entry;
	}

	@Override
	public String[] getTypeNames() throws IOException {
		return entries.keySet().toArray(new String[0]);
	}

	@Override
	public SimpleFeatureType getSchema(String typeName) throws IOException {
		return entry(typeName).getSchema();
	}

	@Override
	public ContentFeatureSource getFeatureSource(String typeName) throws IOException {
		return new ContentFeatureStore(entry(typeName));
	}

	/**
	 * Does nothing here, where the GeoTools store disposes each of its entries.
	 */
	@Override
	public void dispose() {
	}
}
