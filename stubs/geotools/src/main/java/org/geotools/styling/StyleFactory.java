/* Stand-in for GeoTools (not the real library): creates the style holders. */
package org.geotools.styling;

import org.opengis.filter.expression.Expression;

/**
 * A plain class here, whereas GeoTools declares StyleFactory an interface; each method returns a
 * new holder with only the given values set.
 */
public class StyleFactory {

	public Style createStyle() {
		return new Style();
	}

	public StyledLayerDescriptor createStyledLayerDescriptor() {
		return new StyledLayerDescriptor();
	}

	public FeatureTypeStyle createFeatureTypeStyle() {
		return new FeatureTypeStyle();
	}

	public FeatureTypeStyle createFeatureTypeStyle(Rule... rules) {
		FeatureTypeStyle fts = new FeatureTypeStyle();
		for (Rule rule : rules) {
			fts.rules().add(rule);
		}
		return fts;
	}

	public Rule createRule() {
		return new Rule();
	}

	public PolygonSymbolizer createPolygonSymbolizer() {
		return new PolygonSymbolizer();
	}

	public LineSymbolizer createLineSymbolizer(Stroke stroke) {
		LineSymbolizer symbolizer = new LineSymbolizer();
		symbolizer.setStroke(stroke);
		return symbolizer;
	}

	public Fill createFill(Expression color, Expression opacity) {
		Fill fill = new Fill();
		fill.setColor(color);
		fill.setOpacity(opacity);
		return fill;
	}

	public Stroke createStroke(Expression color, Expression width, Expression opacity) {
		Stroke stroke = new Stroke();
		stroke.setColor(color);
		stroke.setWidth(width);
		stroke.setOpacity(opacity);
		return stroke;
	}
}
