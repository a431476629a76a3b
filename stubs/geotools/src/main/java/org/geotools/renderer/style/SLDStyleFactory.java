/* Stand-in for GeoTools (not the real library): turns symbolizers into Java2D styles: colours with opacity. */
package org.geotools.renderer.style;

import java.awt.Color;

import org.geotools.styling.Fill;
import org.geotools.styling.LineSymbolizer;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Stroke;
import org.geotools.styling.Symbolizer;
import org.opengis.filter.expression.Expression;

public class SLDStyleFactory {

	private boolean lineOptimizationEnabled;

	public void setLineOptimizationEnabled(boolean lineOptimizationEnabled) {
		this.lineOptimizationEnabled = lineOptimizationEnabled;
	}

	/** The Java2D style of the symbolizer for the feature (null: the symbolizer's literal values). */
	public Style2D createStyle(Object drawMe, Symbolizer symbolizer) {
		// Only polygon and line symbolizers get a style, and the width is not applied; GeoTools
		// also styles points, text and rasters and sets a Java2D stroke.
		if (symbolizer instanceof PolygonSymbolizer) {
			PolygonSymbolizer polygon = (PolygonSymbolizer) symbolizer;
			PolygonStyle2D style = new PolygonStyle2D();
			Fill fill = polygon.getFill();
			if (fill != null) {
				float opacity = number(fill.getOpacity(), drawMe, 1f);
				style.setFill(color(fill.getColor(), drawMe, opacity));
			}
			applyStroke(style, polygon.getStroke(), drawMe);
			return style;
		}
		if (symbolizer instanceof LineSymbolizer) {
			LineStyle2D style = new LineStyle2D();
			applyStroke(style, ((LineSymbolizer) symbolizer).getStroke(), drawMe);
			return style;
		}
		return null;
	}

	private void applyStroke(LineStyle2D style, Stroke stroke, Object drawMe) {
		if (stroke == null) {
			return;
		}
		float opacity = number(stroke.getOpacity(), drawMe, 1f);
		style.setContour(color(stroke.getColor(), drawMe, opacity));
	}

	private static float number(Expression expression, Object drawMe, float fallback) {
		Object value = expression == null ? null : expression.evaluate(drawMe);
		if (value == null) {
			return fallback;
		}
		try {
			return Float.parseFloat(value.toString().trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static Color color(Expression expression, Object drawMe, float opacity) {
		Object value = expression == null ? null : expression.evaluate(drawMe);
		if (value instanceof Color) {
			return (Color) value;
		}
		if (value == null) {
			return null;
		}
		Color color = Color.decode(value.toString().trim());
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.round(opacity * 255));
	}
}
