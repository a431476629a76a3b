/* Stand-in for GeoTools (not the real library): how features are drawn: base of the symbolizers. */
package org.geotools.styling;

public abstract class Symbolizer {

	private String name;
	private String geometryPropertyName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGeometryPropertyName() {
		return geometryPropertyName;
	}

	public void setGeometryPropertyName(String geometryPropertyName) {
		this.geometryPropertyName = geometryPropertyName;
	}
}
