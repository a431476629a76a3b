/* Stand-in for GeoTools (not the real library): how to draw a line with Java2D: the paint of its stroke. */
package org.geotools.renderer.style;

import java.awt.Paint;

public class LineStyle2D extends Style2D {

	/**
	 * Only the paint is kept; GeoTools also holds the Java2D stroke.
	 */
	private Paint contour;

	public Paint getContour() {
		return contour;
	}

	public void setContour(Paint contour) {
		this.contour = contour;
	}
}
