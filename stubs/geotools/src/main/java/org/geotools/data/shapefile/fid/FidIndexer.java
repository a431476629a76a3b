/* Stand-in for GeoTools (not the real library): writes the .fix file that keeps feature ids stable. */
package org.geotools.data.shapefile.fid;

import java.io.IOException;
import java.net.URL;

import org.geotools.data.shapefile.ShapefileDataStore;

public final class FidIndexer {

	private FidIndexer() {
	}

	public static void generate(URL shpURL) throws IOException {
		ShapefileDataStore store = new ShapefileDataStore(shpURL);
		try {
			store.writeFidIndex();
		} finally {
			store.dispose();
		}
	}
}
