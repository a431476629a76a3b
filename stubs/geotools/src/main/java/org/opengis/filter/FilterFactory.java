/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): creates filters and expressions. */
package org.opengis.filter;

import java.util.List;
import java.util.Set;

import org.opengis.filter.expression.Expression;
import org.opengis.filter.expression.Literal;
import org.opengis.filter.expression.PropertyName;
import org.opengis.filter.identity.FeatureId;
import org.opengis.filter.spatial.BBOX;
import org.opengis.filter.spatial.Intersects;
import org.opengis.geometry.BoundingBox;

/**
 * Only these factory methods exist here; GeoAPI's FilterFactory also builds like, between,
 * function and further spatial filters.
 */
public interface FilterFactory {

	FeatureId featureId(String id);

	Id id(Set<? extends org.opengis.filter.identity.Identifier> ids);

	Id id(FeatureId... fids);

	PropertyName property(String name);

	Literal literal(Object value);

	And and(Filter f, Filter g);

	And and(List<Filter> f);

	Or or(List<Filter> f);

	Not not(Filter f);

	PropertyIsEqualTo equals(Expression expr1, Expression expr2);

	PropertyIsEqualTo equal(Expression expr1, Expression expr2, boolean matchCase);

	PropertyIsNotEqualTo notEqual(Expression expr1, Expression expr2);

	PropertyIsNotEqualTo notEqual(Expression expr1, Expression expr2, boolean matchCase);

	PropertyIsLessThan less(Expression expr1, Expression expr2);

	PropertyIsLessThanOrEqualTo lessOrEqual(Expression expr1, Expression expr2);

	PropertyIsGreaterThan greater(Expression expr1, Expression expr2);

	PropertyIsGreaterThanOrEqualTo greaterOrEqual(Expression expr1, Expression expr2);

	PropertyIsNull isNull(Expression expr);

	BBOX bbox(String propertyName, double minx, double miny, double maxx, double maxy, String srs);

	BBOX bbox(Expression geometry, double minx, double miny, double maxx, double maxy, String srs);

	BBOX bbox(Expression geometry, BoundingBox bounds);

	Intersects intersects(Expression geometry1, Expression geometry2);
}
