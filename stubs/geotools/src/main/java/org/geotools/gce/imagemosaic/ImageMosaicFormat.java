/* Stand-in for GeoTools (not the real library): opens an image mosaic: a folder of georeferenced images (world files) with its index shapefile. */
package org.geotools.gce.imagemosaic;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class ImageMosaicFormat {

	/** The reader of the mosaic in the folder; the index is built if missing. Null without georeferenced images. */
	public ImageMosaicReader getReader(Object source) {
		File directory;
		try {
			if (source instanceof File) {
				directory = (File) source;
			} else if (source instanceof URL) {
				directory = new File(((URL) source).toURI());
			} else {
				directory = new File(String.valueOf(source));
			}
			return ImageMosaicReader.open(directory);
		} catch (IOException | java.net.URISyntaxException e) {
			return null;
		}
	}
}
