/* Stand-in for GeoTools (not the real library): the files of a shapefile by extension. */
package org.geotools.data.shapefile.files;

public enum ShpFileType {
	/**
	 * Fewer parts than the GeoTools enum, which also lists others such as QIX.
	 */
	SHP("shp"), SHX("shx"), DBF("dbf"), PRJ("prj"), FIX("fix");

	public final String extension;

	ShpFileType(String extension) {
		this.extension = extension;
	}
}
