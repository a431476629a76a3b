/* Stand-in for GeoTools (not the real library): outline of lines: a plain holder. */
package org.geotools.styling;

public class LineSymbolizer extends Symbolizer {

	private Stroke stroke;

	public Stroke getStroke() {
		return stroke;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	@Override
	public String toString() {
		return "LineSymbolizer[" + stroke + "]";
	}
}
