/* Stand-in for GeoTools (not the real library): how to draw a polygon with Java2D: fill paint plus the outline. */
package org.geotools.renderer.style;

import java.awt.Paint;

public class PolygonStyle2D extends LineStyle2D {

	/**
	 * There is no graphic fill, unlike GeoTools.
	 */
	private Paint fill;

	public Paint getFill() {
		return fill;
	}

	public void setFill(Paint fill) {
		this.fill = fill;
	}
}
