/* Stand-in for GeoTools (not the real library): the geometry value of a feature with its descriptor. */
package org.geotools.feature;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.GeometryAttribute;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.GeometryType;
import org.opengis.filter.identity.Identifier;
import org.opengis.geometry.BoundingBox;

public class GeometryAttributeImpl extends AttributeImpl implements GeometryAttribute {

	public GeometryAttributeImpl(Object content, GeometryDescriptor descriptor, Identifier id) {
		super(content, descriptor, id);
	}

	@Override
	public GeometryType getType() {
		return (GeometryType) super.getType();
	}

	@Override
	public GeometryDescriptor getDescriptor() {
		return (GeometryDescriptor) super.getDescriptor();
	}

	@Override
	public BoundingBox getBounds() {
		ReferencedEnvelope bounds = new ReferencedEnvelope(getDescriptor().getCoordinateReferenceSystem());
		if (getValue() instanceof Geometry) {
			bounds.expandToInclude(((Geometry) getValue()).getEnvelopeInternal());
		}
		return bounds;
	}
}
