/* Stand-in for GeoTools (not the real library): colour, width and opacity of a line (literal expressions): a plain holder. */
package org.geotools.styling;

import org.opengis.filter.expression.Expression;

public class Stroke {

	/**
	 * There are no dashes, joins or caps, unlike GeoTools strokes.
	 */
	private Expression color;
	private Expression width;
	private Expression opacity;

	public Expression getColor() {
		return color;
	}

	public void setColor(Expression color) {
		this.color = color;
	}

	public Expression getWidth() {
		return width;
	}

	public void setWidth(Expression width) {
		this.width = width;
	}

	public Expression getOpacity() {
		return opacity;
	}

	public void setOpacity(Expression opacity) {
		this.opacity = opacity;
	}

	@Override
	public String toString() {
		return "Stroke[" + color + ", " + width + ", " + opacity + "]";
	}
}
