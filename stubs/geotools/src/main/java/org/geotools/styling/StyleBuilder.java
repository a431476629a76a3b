/* Stand-in for GeoTools (not the real library): builds style holders from AWT colours and numbers. */
package org.geotools.styling;

import java.awt.Color;

import org.geotools.factory.CommonFactoryFinder;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.expression.Expression;

/**
 * Builds strokes and feature type styles through the factories it holds, turning a colour into a
 * lowercase "#rrggbb" literal that drops alpha (red gives "#ff0000").
 */
public class StyleBuilder {

	private final StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory();
	private final FilterFactory filterFactory = CommonFactoryFinder.getFilterFactory();

	/** A colour as the literal "#rrggbb". */
	public Expression colorExpression(Color color) {
		return filterFactory.literal(String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));
	}

	public Expression literalExpression(Object value) {
		return filterFactory.literal(value);
	}

	public Stroke createStroke(Color color, double width) {
		return createStroke(color, width, 1.0);
	}

	public Stroke createStroke(Color color, double width, double opacity) {
		return styleFactory.createStroke(colorExpression(color), literalExpression(width), literalExpression(opacity));
	}

	public FeatureTypeStyle createFeatureTypeStyle(String featureTypeName, Rule rule) {
		FeatureTypeStyle fts = styleFactory.createFeatureTypeStyle(rule);
		if (featureTypeName != null) {
			fts.featureTypeNames().add(featureTypeName);
		}
		return fts;
	}
}
