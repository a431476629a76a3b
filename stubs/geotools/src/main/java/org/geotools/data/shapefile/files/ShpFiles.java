/* Stand-in for GeoTools (not the real library): the files that make up one shapefile, found from the path of any of them. */
package org.geotools.data.shapefile.files;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class ShpFiles {

	private final String base;

	public ShpFiles(String fileName) {
		String path = fileName;
		if (path.startsWith("file:")) {
			try {
				path = new File(new URL(path).toURI()).getPath();
			} catch (Exception e) {
				path = path.substring(5);
			}
		}
		int dot = path.lastIndexOf('.');
		int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
		this.base = dot > slash ? path.substring(0, dot) : path;
	}

	public ShpFiles(File file) {
		this(file.getPath());
	}

	public ShpFiles(URL url) throws URISyntaxException {
		this(new File(url.toURI()).getPath());
	}

	/** The file of the given part; an upper-case extension is used where only that exists. */
	public File getFile(ShpFileType type) {
		File lower = new File(base + "." + type.extension);
		if (!lower.exists()) {
			File upper = new File(base + "." + type.extension.toUpperCase());
			if (upper.exists()) {
				return upper;
			}
		}
		return lower;
	}

	public String get(ShpFileType type) {
		return getFile(type).getPath();
	}

	public boolean exists(ShpFileType type) {
		return getFile(type).exists();
	}

	/** The shapefile's name without folder and extension. */
	public String getTypeName() {
		return new File(base).getName();
	}

	@Override
	public String toString() {
		return base + ".shp";
	}
}
