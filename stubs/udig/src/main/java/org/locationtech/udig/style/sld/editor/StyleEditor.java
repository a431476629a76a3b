/* Stand-in for the uDig platform (not the real library): writes styles as SLD XML (named layers with user styles; polygon and line symbolizers with fill and stroke). */
package org.locationtech.udig.style.sld.editor;

import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Fill;
import org.geotools.styling.LineSymbolizer;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Stroke;
import org.geotools.styling.Style;
import org.geotools.styling.StyledLayerDescriptor;
import org.geotools.styling.Symbolizer;
import org.opengis.filter.expression.Expression;

public final class StyleEditor {

	private StyleEditor() {
	}

	public static String styleToXML(StyledLayerDescriptor sld) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); //$NON-NLS-1$
		xml.append("<sld:StyledLayerDescriptor xmlns:sld=\"http://www.opengis.net/sld\" xmlns:ogc=\"http://www.opengis.net/ogc\" version=\"1.0.0\">\n"); //$NON-NLS-1$
		xml.append("<sld:NamedLayer><sld:Name>").append(escape(sld.getName())).append("</sld:Name>\n"); //$NON-NLS-1$ //$NON-NLS-2$
		for (Style style : sld.styles()) {
			xml.append("<sld:UserStyle><sld:Name>").append(escape(style.getName())).append("</sld:Name>\n"); //$NON-NLS-1$ //$NON-NLS-2$
			for (FeatureTypeStyle fts : style.featureTypeStyles()) {
				xml.append("<sld:FeatureTypeStyle>\n"); //$NON-NLS-1$
				for (Rule rule : fts.rules()) {
					xml.append("<sld:Rule>\n"); //$NON-NLS-1$
					for (Symbolizer s : rule.symbolizers()) {
						if (s instanceof PolygonSymbolizer) {
							xml.append("<sld:PolygonSymbolizer>\n"); //$NON-NLS-1$
							fill(xml, ((PolygonSymbolizer) s).getFill());
							stroke(xml, ((PolygonSymbolizer) s).getStroke());
							xml.append("</sld:PolygonSymbolizer>\n"); //$NON-NLS-1$
						} else if (s instanceof LineSymbolizer) {
							xml.append("<sld:LineSymbolizer>\n"); //$NON-NLS-1$
							stroke(xml, ((LineSymbolizer) s).getStroke());
							xml.append("</sld:LineSymbolizer>\n"); //$NON-NLS-1$
						}
					}
					xml.append("</sld:Rule>\n"); //$NON-NLS-1$
				}
				xml.append("</sld:FeatureTypeStyle>\n"); //$NON-NLS-1$
			}
			xml.append("</sld:UserStyle>\n"); //$NON-NLS-1$
		}
		xml.append("</sld:NamedLayer>\n</sld:StyledLayerDescriptor>\n"); //$NON-NLS-1$
		return xml.toString();
	}

	private static void fill(StringBuilder xml, Fill fill) {
		if (fill == null) {
			return;
		}
		xml.append("<sld:Fill>\n"); //$NON-NLS-1$
		param(xml, "fill", fill.getColor()); //$NON-NLS-1$
		param(xml, "fill-opacity", fill.getOpacity()); //$NON-NLS-1$
		xml.append("</sld:Fill>\n"); //$NON-NLS-1$
	}

	private static void stroke(StringBuilder xml, Stroke stroke) {
		if (stroke == null) {
			return;
		}
		xml.append("<sld:Stroke>\n"); //$NON-NLS-1$
		param(xml, "stroke", stroke.getColor()); //$NON-NLS-1$
		param(xml, "stroke-width", stroke.getWidth()); //$NON-NLS-1$
		param(xml, "stroke-opacity", stroke.getOpacity()); //$NON-NLS-1$
		xml.append("</sld:Stroke>\n"); //$NON-NLS-1$
	}

	private static void param(StringBuilder xml, String name, Expression value) {
		if (value == null) {
			return;
		}
		Object v = value.evaluate(null);
		if (v != null) {
			xml.append("<sld:CssParameter name=\"").append(name).append("\">").append(escape(String.valueOf(v))) //$NON-NLS-1$ //$NON-NLS-2$
					.append("</sld:CssParameter>\n"); //$NON-NLS-1$
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
	}
}
