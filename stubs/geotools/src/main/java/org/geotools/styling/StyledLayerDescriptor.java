/* Stand-in for GeoTools (not the real library): a parsed SLD document: its layers' styles, in document order. */
package org.geotools.styling;

import java.util.ArrayList;
import java.util.List;

public class StyledLayerDescriptor {

	private String name;
	/**
	 * This is a flat list of styles, where GeoTools keeps the layers.
	 */
	private final List<Style> styles = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The user styles of all named and user layers. */
	public List<Style> styles() {
		return styles;
	}
}
