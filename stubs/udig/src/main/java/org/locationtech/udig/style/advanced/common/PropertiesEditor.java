/* Stand-in for the uDig platform (not the real library): remembers the geometry kind new styles are made for. */
package org.locationtech.udig.style.advanced.common;

public final class PropertiesEditor {

	private static int defaultGeometryType = 0;

	private PropertiesEditor() {
	}

	public static void setDefaultGeometryType(int type) {
		defaultGeometryType = type;
	}

	public static int getDefaultGeometryType() {
		return defaultGeometryType;
	}
}
