/* Stand-in for GeoTools (not the real library): creates the filter and expression implementations. */
package org.geotools.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.geotools.filter.identity.FeatureIdImpl;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.opengis.filter.And;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.Id;
import org.opengis.filter.Not;
import org.opengis.filter.Or;
import org.opengis.filter.PropertyIsEqualTo;
import org.opengis.filter.PropertyIsGreaterThan;
import org.opengis.filter.PropertyIsGreaterThanOrEqualTo;
import org.opengis.filter.PropertyIsLessThan;
import org.opengis.filter.PropertyIsLessThanOrEqualTo;
import org.opengis.filter.PropertyIsNotEqualTo;
import org.opengis.filter.PropertyIsNull;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.expression.Literal;
import org.opengis.filter.expression.PropertyName;
import org.opengis.filter.identity.FeatureId;
import org.opengis.filter.identity.Identifier;
import org.opengis.filter.spatial.BBOX;
import org.opengis.filter.spatial.Intersects;
import org.opengis.geometry.BoundingBox;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class FilterFactoryImpl implements FilterFactory {

	@Override
	public FeatureId featureId(String id) {
		return new FeatureIdImpl(id);
	}

	@Override
	public Id id(Set<? extends Identifier> ids) {
		return new FidFilterImpl(ids);
	}

	@Override
	public Id id(FeatureId... fids) {
		return new FidFilterImpl(Arrays.asList(fids));
	}

	@Override
	public PropertyName property(String name) {
		return new AttributeExpressionImpl(name);
	}

	@Override
	public Literal literal(Object value) {
		return new LiteralExpressionImpl(value);
	}

	@Override
	public And and(Filter f, Filter g) {
		List<Filter> children = new ArrayList<>();
		children.add(f);
		children.add(g);
		return new AndImpl(children);
	}

	@Override
	public And and(List<Filter> f) {
		return new AndImpl(f);
	}

	@Override
	public Or or(List<Filter> f) {
		return new OrImpl(f);
	}

	@Override
	public Not not(Filter f) {
		return new NotImpl(f);
	}

	@Override
	public PropertyIsEqualTo equals(Expression expr1, Expression expr2) {
		return equal(expr1, expr2, true);
	}

	@Override
	public PropertyIsEqualTo equal(Expression expr1, Expression expr2, boolean matchCase) {
		return new IsEqualsToImpl(expr1, expr2, matchCase);
	}

	@Override
	public PropertyIsNotEqualTo notEqual(Expression expr1, Expression expr2) {
		return notEqual(expr1, expr2, true);
	}

	@Override
	public PropertyIsNotEqualTo notEqual(Expression expr1, Expression expr2, boolean matchCase) {
		return new IsNotEqualToImpl(expr1, expr2, matchCase);
	}

	@Override
	public PropertyIsLessThan less(Expression expr1, Expression expr2) {
		return new IsLessThenImpl(expr1, expr2);
	}

	@Override
	public PropertyIsLessThanOrEqualTo lessOrEqual(Expression expr1, Expression expr2) {
		return new IsLessThenOrEqualToImpl(expr1, expr2);
	}

	@Override
	public PropertyIsGreaterThan greater(Expression expr1, Expression expr2) {
		return new IsGreaterThanImpl(expr1, expr2);
	}

	@Override
	public PropertyIsGreaterThanOrEqualTo greaterOrEqual(Expression expr1, Expression expr2) {
		return new IsGreaterThanOrEqualToImpl(expr1, expr2);
	}

	@Override
	public PropertyIsNull isNull(Expression expr) {
		return new NullFilterImpl(expr);
	}

	@Override
	public BBOX bbox(String propertyName, double minx, double miny, double maxx, double maxy, String srs) {
		return bbox(property(propertyName), minx, miny, maxx, maxy, srs);
	}

	@Override
	public BBOX bbox(Expression geometry, double minx, double miny, double maxx, double maxy, String srs) {
		CoordinateReferenceSystem crs = null;
		if (srs != null && !srs.isEmpty()) {
			try {
				crs = CRS.decode(srs);
			} catch (Exception e) {
				crs = null;
			}
		}
		return new BBOXImpl(geometry, new ReferencedEnvelope(minx, maxx, miny, maxy, crs));
	}

	@Override
	public BBOX bbox(Expression geometry, BoundingBox bounds) {
		return new BBOXImpl(geometry, ReferencedEnvelope.reference(bounds));
	}

	@Override
	public Intersects intersects(Expression geometry1, Expression geometry2) {
		return new IntersectsImpl(geometry1, geometry2);
	}
}
