/* Stand-in for GeoTools (not the real library): a data store that holds the features of its types in memory; subclasses load and write them (shapefile) or keep them only in memory. */
package org.geotools.data.store;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.DataStore;
import org.geotools.data.ServiceInfo;
import org.geotools.feature.NameImpl;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;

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
	public List<Name> getNames() throws IOException {
		List<Name> names = new ArrayList<>();
		for (String typeName : getTypeNames()) {
			names.add(new NameImpl(typeName));
		}
		return names;
	}

	@Override
	public SimpleFeatureType getSchema(String typeName) throws IOException {
		return entry(typeName).getSchema();
	}

	@Override
	public SimpleFeatureType getSchema(Name name) throws IOException {
		return getSchema(name.getLocalPart());
	}

	@Override
	public ContentFeatureSource getFeatureSource(String typeName) throws IOException {
		return new ContentFeatureStore(entry(typeName));
	}

	@Override
	public ContentFeatureSource getFeatureSource(Name typeName) throws IOException {
		return getFeatureSource(typeName.getLocalPart());
	}

	@Override
	public ServiceInfo getInfo() {
		return new ServiceInfo() {
			@Override
			public String getTitle() {
				return getClass().getSimpleName();
			}

			@Override
			public String getDescription() {
				return ContentDataStore.this.toString();
			}

			@Override
			public URI getSource() {
				return null;
			}
		};
	}

	@Override
	public void dispose() {
	}
}
