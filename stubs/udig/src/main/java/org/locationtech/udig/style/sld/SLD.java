/* Stand-in for the uDig platform (not the real library): geometry kinds a style is made for. */
package org.locationtech.udig.style.sld;

public final class SLD {

	public static final int POINT = 1;
	public static final int LINE = 2;
	public static final int POLYGON = 3;

	private SLD() {
	}
}
