/* Stand-in for GeoTools (not the real library): writes a feature collection as a GML 2 (WFS 1.0) document. */
package org.geotools.wfs;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class GML {

	public enum Version {
		WFS1_0
	}

	private static final String GML_NS = "http://www.opengis.net/gml";
	private static final String WFS_NS = "http://www.opengis.net/wfs";

	private final Version version;
	private String prefix = "feature";
	private String namespace = "http://www.geotools.org/feature";
	private CoordinateReferenceSystem crs;

	public GML(Version version) {
		this.version = version;
	}

	/** The prefix and namespace of the feature elements. */
	public void setNamespace(String prefix, String namespace) {
		this.prefix = prefix;
		this.namespace = namespace;
	}

	public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	/**
	 * The XML is written by hand with StAX, not through GeoTools' schema-driven encoder, and the
	 * version given to the constructor does not change the output.
	 */
	public void encode(OutputStream out, SimpleFeatureCollection collection) throws IOException {
		try {
			XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			String srs = crs == null ? null : CRS.toSRS(crs);
			xml.writeStartDocument("UTF-8", "1.0");
			xml.writeStartElement("wfs", "FeatureCollection", WFS_NS);
			xml.writeNamespace("wfs", WFS_NS);
			xml.writeNamespace("gml", GML_NS);
			if (!GML_NS.equals(namespace)) {
				xml.writeNamespace(prefix, namespace);
			}
			ReferencedEnvelope bounds = collection.getBounds();
			xml.writeStartElement("gml", "boundedBy", GML_NS);
			if (bounds.isNull()) {
				xml.writeStartElement("gml", "null", GML_NS);
				xml.writeCharacters("unknown");
				xml.writeEndElement();
			} else {
				xml.writeStartElement("gml", "Box", GML_NS);
				if (srs != null) {
					xml.writeAttribute("srsName", srs);
				}
				xml.writeStartElement("gml", "coordinates", GML_NS);
				xml.writeCharacters(bounds.getMinX() + "," + bounds.getMinY() + " " + bounds.getMaxX() + "," + bounds.getMaxY());
				xml.writeEndElement();
				xml.writeEndElement();
			}
			xml.writeEndElement();
			try (SimpleFeatureIterator features = collection.features()) {
				while (features.hasNext()) {
					SimpleFeature feature = features.next();
					xml.writeStartElement("gml", "featureMember", GML_NS);
					xml.writeStartElement(prefix, feature.getFeatureType().getTypeName(), namespace);
					xml.writeAttribute("fid", feature.getID());
					for (AttributeDescriptor descriptor : feature.getFeatureType().getAttributeDescriptors()) {
						Object value = feature.getAttribute(descriptor.getLocalName());
						if (value == null) {
							continue;
						}
						xml.writeStartElement(prefix, descriptor.getLocalName(), namespace);
						if (value instanceof Geometry) {
							geometry(xml, (Geometry) value, srs);
						} else if (value instanceof Date) {
							// Dates are cut to the day, so a value with a time of day loses it;
							// GeoTools picks date or dateTime from the attribute type.
							xml.writeCharacters(new java.text.SimpleDateFormat("yyyy-MM-dd").format((Date) value));
						} else {
							xml.writeCharacters(value.toString());
						}
						xml.writeEndElement();
					}
					xml.writeEndElement();
					xml.writeEndElement();
				}
			}
			xml.writeEndElement();
			xml.writeEndDocument();
			xml.flush();
		} catch (XMLStreamException e) {
			throw new IOException(e);
		}
	}

	private static void geometry(XMLStreamWriter xml, Geometry geometry, String srs) throws XMLStreamException {
		String member;
		if (geometry instanceof Point) {
			start(xml, "Point", srs);
			coordinates(xml, geometry.getCoordinates());
			xml.writeEndElement();
			return;
		}
		if (geometry instanceof LineString) {
			start(xml, "LineString", srs);
			coordinates(xml, geometry.getCoordinates());
			xml.writeEndElement();
			return;
		}
		if (geometry instanceof Polygon) {
			Polygon polygon = (Polygon) geometry;
			start(xml, "Polygon", srs);
			ring(xml, "outerBoundaryIs", polygon.getExteriorRing().getCoordinates());
			for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
				ring(xml, "innerBoundaryIs", polygon.getInteriorRingN(i).getCoordinates());
			}
			xml.writeEndElement();
			return;
		}
		if (geometry instanceof MultiPolygon) {
			start(xml, "MultiPolygon", srs);
			member = "polygonMember";
		} else if (geometry instanceof MultiLineString) {
			start(xml, "MultiLineString", srs);
			member = "lineStringMember";
		} else if (geometry instanceof MultiPoint) {
			start(xml, "MultiPoint", srs);
			member = "pointMember";
		} else {
			start(xml, "MultiGeometry", srs);
			member = "geometryMember";
		}
		GeometryCollection collection = (GeometryCollection) geometry;
		for (int i = 0; i < collection.getNumGeometries(); i++) {
			xml.writeStartElement("gml", member, GML_NS);
			geometry(xml, collection.getGeometryN(i), null);
			xml.writeEndElement();
		}
		xml.writeEndElement();
	}

	private static void start(XMLStreamWriter xml, String name, String srs) throws XMLStreamException {
		xml.writeStartElement("gml", name, GML_NS);
		if (srs != null) {
			xml.writeAttribute("srsName", srs);
		}
	}

	private static void ring(XMLStreamWriter xml, String boundary, Coordinate[] coordinates) throws XMLStreamException {
		xml.writeStartElement("gml", boundary, GML_NS);
		xml.writeStartElement("gml", "LinearRing", GML_NS);
		coordinates(xml, coordinates);
		xml.writeEndElement();
		xml.writeEndElement();
	}

	private static void coordinates(XMLStreamWriter xml, Coordinate[] coordinates) throws XMLStreamException {
		xml.writeStartElement("gml", "coordinates", GML_NS);
		StringBuilder text = new StringBuilder();
		for (Coordinate c : coordinates) {
			text.append(text.length() == 0 ? "" : " ").append(c.x).append(',').append(c.y);
		}
		xml.writeCharacters(text.toString());
		xml.writeEndElement();
	}
}
