/* Stand-in for GeoTools (not the real library): a named style: a plain holder of feature type styles. */
package org.geotools.styling;

import java.util.ArrayList;
import java.util.List;

public class Style {

	private String name;
	private String title;
	private boolean isDefault;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		return "Style[" + name + ", " + featureTypeStyles + "]";
	}
}
