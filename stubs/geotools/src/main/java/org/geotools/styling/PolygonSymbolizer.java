/* Stand-in for GeoTools (not the real library): fill and outline of polygons: a plain holder. */
package org.geotools.styling;

public class PolygonSymbolizer extends Symbolizer {

	private Fill fill;
	private Stroke stroke;

	public Fill getFill() {
		return fill;
	}

	public void setFill(Fill fill) {
		this.fill = fill;
	}

	public Stroke getStroke() {
		return stroke;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	@Override
	public String toString() {
		return "PolygonSymbolizer[" + fill + ", " + stroke + "]";
	}
}
