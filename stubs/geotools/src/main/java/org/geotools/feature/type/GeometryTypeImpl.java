/* Stand-in for GeoTools (not the real library): a geometry attribute type with its CRS. */
package org.geotools.feature.type;

import java.util.List;

import org.opengis.feature.type.GeometryType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class GeometryTypeImpl extends AttributeTypeImpl implements GeometryType {

	private final CoordinateReferenceSystem crs;

	public GeometryTypeImpl(Name name, Class<?> binding, CoordinateReferenceSystem crs, List<Filter> restrictions) {
		super(name, binding, restrictions);
		this.crs = crs;
	}

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}
}
