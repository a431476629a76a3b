/* Stand-in for the uDig platform (not the real library): the geometry kind a style is made for. */
package org.locationtech.udig.style.sld;

public final class SLD {

	public static final int POLYGON = 3;

	private SLD() {
	}
}
