/* Stand-in for GeoTools (not the real library): how to draw a polygon with Java2D: fill paint plus the outline. */
package org.geotools.renderer.style;

import java.awt.Composite;
import java.awt.Paint;

public class PolygonStyle2D extends LineStyle2D {

	private Paint fill;
	private Composite fillComposite;

	public Paint getFill() {
		return fill;
	}

	public void setFill(Paint fill) {
		this.fill = fill;
	}

	public Composite getFillComposite() {
		return fillComposite;
	}

	public void setFillComposite(Composite fillComposite) {
		this.fillComposite = fillComposite;
	}
}
