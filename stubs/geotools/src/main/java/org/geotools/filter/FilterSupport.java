/* Stand-in for GeoTools (not the real library): value access and comparison shared by the filter implementations. */
package org.geotools.filter;

import java.math.BigDecimal;
import java.util.Date;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;
import org.opengis.geometry.BoundingBox;

final class FilterSupport {

	private FilterSupport() {
	}

	static Object attribute(Object object, String name) {
		if (object instanceof SimpleFeature) {
			SimpleFeature feature = (SimpleFeature) object;
			if (name == null || name.isEmpty()) {
				return feature.getDefaultGeometry();
			}
			if (feature.getFeatureType() != null && feature.getFeatureType().getDescriptor(name) == null) {
				return null;
			}
			return feature.getAttribute(name);
		}
		if (object instanceof java.util.Map) {
			return ((java.util.Map<?, ?>) object).get(name);
		}
		return null;
	}

	private static Object number(Object value) {
		if (value instanceof Number) {
			return new BigDecimal(value.toString());
		}
		if (value instanceof String) {
			try {
				return new BigDecimal(((String) value).trim());
			} catch (NumberFormatException e) {
				return value;
			}
		}
		if (value instanceof Date) {
			return new BigDecimal(((Date) value).getTime());
		}
		if (value instanceof Boolean) {
			return value;
		}
		return value;
	}

	/** Compares two values; numbers and numeric strings by value, others by their text. */
	static Integer compare(Object a, Object b, boolean matchCase) {
		if (a == null || b == null) {
			return null;
		}
		if (a instanceof Number || b instanceof Number || a instanceof Date || b instanceof Date) {
			Object na = number(a);
			Object nb = number(b);
			if (na instanceof BigDecimal && nb instanceof BigDecimal) {
				return ((BigDecimal) na).compareTo((BigDecimal) nb);
			}
		}
		if (a instanceof Geometry && b instanceof Geometry) {
			return ((Geometry) a).equalsExact((Geometry) b) ? 0 : ((Geometry) a).compareTo(b);
		}
		if (a instanceof Boolean || b instanceof Boolean) {
			return String.valueOf(a).equalsIgnoreCase(String.valueOf(b)) ? 0 : 1;
		}
		String sa = a.toString();
		String sb = b.toString();
		return matchCase ? sa.compareTo(sb) : sa.compareToIgnoreCase(sb);
	}

	static Geometry geometry(Object value) {
		if (value instanceof Geometry) {
			return (Geometry) value;
		}
		if (value instanceof Envelope) {
			return org.geotools.geometry.jts.JTS.toGeometry((Envelope) value);
		}
		if (value instanceof BoundingBox) {
			return org.geotools.geometry.jts.JTS.toGeometry(new Envelope(((BoundingBox) value).getMinX(),
					((BoundingBox) value).getMaxX(), ((BoundingBox) value).getMinY(), ((BoundingBox) value).getMaxY()));
		}
		return null;
	}

	static String text(Filter filter) {
		return org.geotools.filter.text.cql2.CQL.toCQL(filter);
	}
}
