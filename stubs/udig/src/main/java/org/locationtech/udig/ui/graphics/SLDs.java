/* Stand-in for the uDig platform (not the real library): finds parts of styles. */
package org.locationtech.udig.ui.graphics;

import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Style;
import org.geotools.styling.StyledLayerDescriptor;
import org.geotools.styling.Symbolizer;

public final class SLDs {

	private SLDs() {
	}

	/** The first style of the descriptor. */
	public static Style getDefaultStyle(StyledLayerDescriptor sld) {
		if (sld == null) {
			return null;
		}
		return sld.styles().isEmpty() ? null : sld.styles().get(0);
	}

	/** The first polygon symbolizer of the style. */
	public static PolygonSymbolizer polySymbolizer(Style style) {
		if (style == null) {
			return null;
		}
		for (FeatureTypeStyle fts : style.featureTypeStyles()) {
			for (Rule rule : fts.rules()) {
				for (Symbolizer s : rule.symbolizers()) {
					if (s instanceof PolygonSymbolizer) {
						return (PolygonSymbolizer) s;
					}
				}
			}
		}
		return null;
	}
}
