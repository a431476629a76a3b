/* Stand-in for GeoTools (not the real library): colour and opacity of an area (literal expressions): a plain holder. */
package org.geotools.styling;

import org.opengis.filter.expression.Expression;

public class Fill {

	/**
	 * There is no graphic fill, unlike GeoTools.
	 */
	private Expression color;
	private Expression opacity;

	public Expression getColor() {
		return color;
	}

	public void setColor(Expression color) {
		this.color = color;
	}

	public Expression getOpacity() {
		return opacity;
	}

	public void setOpacity(Expression opacity) {
		this.opacity = opacity;
	}

	@Override
	public String toString() {
		return "Fill[" + color + ", " + opacity + "]";
	}
}
