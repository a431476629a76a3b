/* Stand-in for GeoTools (not the real library): how to draw a line with Java2D: stroke and its paint. */
package org.geotools.renderer.style;

import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;

public class LineStyle2D extends Style2D {

	private Stroke stroke;
	private Paint contour;
	private Composite contourComposite;

	public Stroke getStroke() {
		return stroke;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public Paint getContour() {
		return contour;
	}

	public void setContour(Paint contour) {
		this.contour = contour;
	}

	public Composite getContourComposite() {
		return contourComposite;
	}

	public void setContourComposite(Composite contourComposite) {
		this.contourComposite = contourComposite;
	}
}
