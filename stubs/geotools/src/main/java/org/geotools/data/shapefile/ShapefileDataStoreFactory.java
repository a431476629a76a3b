/* Stand-in for GeoTools (not the real library): opens and creates shapefile data stores from the "url" parameter. */
package org.geotools.data.shapefile;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import org.geotools.data.DataAccessFactory;
import org.geotools.data.DataStore;

public class ShapefileDataStoreFactory implements DataAccessFactory {

	public static final Param URLP = new Param("url");
	/**
	 * This parameter is never read here; in GeoTools it makes the store build a .qix spatial
	 * index.
	 */
	public static final Param CREATE_SPATIAL_INDEX = new Param("create spatial index");
	public static final Param DBFCHARSET = new Param("charset");

	public boolean canProcess(Map<String, ?> params) {
		URL url = url(params);
		return url != null && "file".equals(url.getProtocol()) && url.getPath().toLowerCase().endsWith(".shp");
	}

	public DataStore createDataStore(Map<String, ?> params) throws IOException {
		URL url = url(params);
		if (url == null) {
			throw new IOException("No shapefile url in " + params);
		}
		ShapefileDataStore store = new ShapefileDataStore(url);
		Object charset = params.get(DBFCHARSET.key);
		if (charset instanceof Charset) {
			store.setCharset((Charset) charset);
		} else if (charset instanceof String) {
			store.setCharset(Charset.forName((String) charset));
		}
		return store;
	}

	public DataStore createNewDataStore(Map<String, ?> params) throws IOException {
		return createDataStore(params);
	}

	static URL url(Map<String, ? extends Object> params) {
		Object value = params.get(URLP.key);
		try {
			if (value instanceof URL) {
				return (URL) value;
			}
			if (value instanceof File) {
				return ((File) value).toURI().toURL();
			}
			if (value instanceof String) {
				String text = (String) value;
				return text.contains(":/") ? new URL(text) : new File(text).toURI().toURL();
			}
		} catch (MalformedURLException e) {
			return null;
		}
		return null;
	}
}
