/* Stand-in for GeoTools (not the real library): reads an SLD document (named/user layers, user styles, feature type styles, rules with OGC filter, polygon and line symbolizers) into the style holders. */
package org.geotools.xml.styling;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.geotools.filter.LikeFilterImpl;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Fill;
import org.geotools.styling.LineSymbolizer;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Stroke;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.StyledLayerDescriptor;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.expression.Expression;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SLDParser {

	private final StyleFactory factory;
	private final FilterFactory ff = org.geotools.factory.CommonFactoryFinder.getFilterFactory();
	private InputStream input;

	public SLDParser(StyleFactory factory) {
		this.factory = factory;
	}

	public SLDParser(StyleFactory factory, File file) throws FileNotFoundException {
		this(factory);
		this.input = new FileInputStream(file);
	}

	public SLDParser(StyleFactory factory, InputStream input) {
		this(factory);
		this.input = input;
	}

	/** The parsed document, or null if it cannot be read. */
	public StyledLayerDescriptor parseSLD() {
		Document document;
		try (InputStream in = input) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = dbf.newDocumentBuilder();
			document = builder.parse(in);
		} catch (Exception e) {
			// When the stream cannot be read or parsed this stub returns null, unlike GeoTools,
			// which wraps the failure in a RuntimeException and throws it.
			return null;
		}
		StyledLayerDescriptor sld = factory.createStyledLayerDescriptor();
		Element root = document.getDocumentElement();
		sld.setName(text(child(root, "Name")));
		for (Element style : descendants(root, "UserStyle")) {
			sld.styles().add(style(style));
		}
		if (sld.styles().isEmpty() && "FeatureTypeStyle".equals(root.getLocalName())) {
			Style style = factory.createStyle();
			style.featureTypeStyles().add(featureTypeStyle(root));
			sld.styles().add(style);
		}
		return sld;
	}

	private Style style(Element element) {
		Style style = factory.createStyle();
		style.setName(text(child(element, "Name")));
		for (Element fts : children(element, "FeatureTypeStyle")) {
			style.featureTypeStyles().add(featureTypeStyle(fts));
		}
		return style;
	}

	private FeatureTypeStyle featureTypeStyle(Element element) {
		FeatureTypeStyle fts = factory.createFeatureTypeStyle();
		String typeName = text(child(element, "FeatureTypeName"));
		if (typeName != null) {
			fts.featureTypeNames().add(typeName);
		}
		for (Element ruleElement : children(element, "Rule")) {
			Rule rule = factory.createRule();
			rule.setName(text(child(ruleElement, "Name")));
			Element filter = child(ruleElement, "Filter");
			if (filter != null) {
				List<Element> content = children(filter, null);
				rule.setFilter(content.isEmpty() ? null : filter(content.get(0)));
			}
			// Only polygon and line symbolizers are read here; point, text and raster symbolizers
			// in a rule are skipped, unlike GeoTools, which parses them as well.
			for (Element symbolizer : children(ruleElement, "PolygonSymbolizer")) {
				PolygonSymbolizer polygon = factory.createPolygonSymbolizer();
				polygon.setFill(fill(child(symbolizer, "Fill")));
				polygon.setStroke(stroke(child(symbolizer, "Stroke")));
				rule.symbolizers().add(polygon);
			}
			for (Element symbolizer : children(ruleElement, "LineSymbolizer")) {
				LineSymbolizer line = factory.createLineSymbolizer(stroke(child(symbolizer, "Stroke")));
				rule.symbolizers().add(line);
			}
			fts.rules().add(rule);
		}
		return fts;
	}

	private Fill fill(Element element) {
		if (element == null) {
			return null;
		}
		Expression color = parameter(element, "fill", "#808080");
		Expression opacity = parameter(element, "fill-opacity", "1.0");
		return factory.createFill(color, opacity);
	}

	private Stroke stroke(Element element) {
		if (element == null) {
			return null;
		}
		return factory.createStroke(parameter(element, "stroke", "#000000"), parameter(element, "stroke-width", "1.0"),
				parameter(element, "stroke-opacity", "1.0"));
	}

	private Expression parameter(Element element, String name, String fallback) {
		for (Element parameter : children(element, null)) {
			if (("CssParameter".equals(parameter.getLocalName()) || "SvgParameter".equals(parameter.getLocalName()))
					&& name.equals(parameter.getAttribute("name"))) {
				String value = text(parameter);
				if (value != null) {
					return ff.literal(value);
				}
			}
		}
		return ff.literal(fallback);
	}

	private Filter filter(Element element) {
		String name = element.getLocalName();
		List<Element> operands = children(element, null);
		switch (name) {
		case "And":
		case "Or": {
			List<Filter> filters = new ArrayList<>();
			for (Element operand : operands) {
				filters.add(filter(operand));
			}
			return "And".equals(name) ? ff.and(filters) : ff.or(filters);
		}
		case "Not":
			return ff.not(filter(operands.get(0)));
		case "PropertyIsNull":
			return ff.isNull(expression(operands.get(0)));
		case "PropertyIsLike":
			return new LikeFilterImpl(expression(operands.get(0)), text(operands.get(1)),
					element.getAttribute("wildCard"), element.getAttribute("singleChar"),
					element.getAttribute("escape").isEmpty() ? element.getAttribute("escapeChar") : element.getAttribute("escape"),
					!"false".equals(element.getAttribute("matchCase")));
		// This stub turns Between into an And of greaterOrEqual and lessOrEqual, whereas GeoTools
		// builds a PropertyIsBetween filter.
		case "PropertyIsBetween":
			Expression value = expression(operands.get(0));
			return ff.and(ff.greaterOrEqual(value, expression(children(operands.get(1), null).get(0))),
					ff.lessOrEqual(value, expression(children(operands.get(2), null).get(0))));
		default:
			break;
		}
		Expression left = expression(operands.get(0));
		Expression right = expression(operands.get(1));
		boolean matchCase = !"false".equals(element.getAttribute("matchCase"));
		switch (name) {
		case "PropertyIsEqualTo":
			return ff.equal(left, right, matchCase);
		case "PropertyIsNotEqualTo":
			return ff.notEqual(left, right, matchCase);
		case "PropertyIsLessThan":
			return ff.less(left, right);
		case "PropertyIsLessThanOrEqualTo":
			return ff.lessOrEqual(left, right);
		case "PropertyIsGreaterThan":
			return ff.greater(left, right);
		case "PropertyIsGreaterThanOrEqualTo":
			return ff.greaterOrEqual(left, right);
		default:
			throw new IllegalArgumentException("Filter not supported in SLD: " + name);
		}
	}

	/**
	 * Anything but PropertyName becomes a literal of its trimmed text here, so arithmetic or
	 * Function elements are not evaluated, unlike GeoTools.
	 */
	private Expression expression(Element element) {
		if ("PropertyName".equals(element.getLocalName())) {
			return ff.property(text(element));
		}
		String value = text(element);
		return ff.literal(value == null ? "" : value);
	}

	private static String text(Element element) {
		if (element == null) {
			return null;
		}
		String text = element.getTextContent().trim();
		return text.isEmpty() ? null : text;
	}

	private static Element child(Element parent, String localName) {
		if (parent == null) {
			return null;
		}
		List<Element> found = children(parent, localName);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<Element> children(Element parent, String localName) {
		List<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
				result.add((Element) node);
			}
		}
		return result;
	}

	private static List<Element> descendants(Element parent, String localName) {
		List<Element> result = new ArrayList<>();
		org.w3c.dom.NodeList nodes = parent.getElementsByTagNameNS("*", localName);
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add((Element) nodes.item(i));
		}
		return result;
	}
}
