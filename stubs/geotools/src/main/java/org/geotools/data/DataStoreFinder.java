/* Stand-in for GeoTools (not the real library): finds the data store for connection parameters (here: shapefiles by "url"). */
package org.geotools.data;

import java.io.IOException;
import java.util.Map;

import org.geotools.data.shapefile.ShapefileDataStoreFactory;

public final class DataStoreFinder {

	private DataStoreFinder() {
	}

	/** The store for the parameters, or null if no store can handle them. */
	public static DataStore getDataStore(Map<String, ?> params) throws IOException {
		// Tries only shapefiles; GeoTools tries every registered factory.
		ShapefileDataStoreFactory shapefiles = new ShapefileDataStoreFactory();
		if (shapefiles.canProcess(params)) {
			return shapefiles.createDataStore(params);
		}
		return null;
	}
}
