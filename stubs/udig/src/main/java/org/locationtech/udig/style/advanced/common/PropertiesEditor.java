/* Stand-in for the uDig platform (not the real library): takes the geometry kind new styles are made for; the stand-in keeps nothing. */
package org.locationtech.udig.style.advanced.common;

public final class PropertiesEditor {

	private PropertiesEditor() {
	}

	public static void setDefaultGeometryType(int type) {
	}
}
