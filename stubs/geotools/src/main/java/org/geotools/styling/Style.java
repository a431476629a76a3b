/* Stand-in for GeoTools (not the real library): a named style: a plain holder of feature type styles. */
package org.geotools.styling;

import java.util.ArrayList;
import java.util.List;

public class Style {

	private String name;
	private final List<FeatureTypeStyle> featureTypeStyles = new ArrayList<>();

	public List<FeatureTypeStyle> featureTypeStyles() {
		return featureTypeStyles;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Style[" + name + ", " + featureTypeStyles + "]";
	}
}
