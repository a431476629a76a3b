/* Stand-in for GeoTools (not the real library): a simple feature: id, type and attribute values by index. */
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.feature.GeometryAttributeImpl;
import org.geotools.feature.type.AttributeDescriptorImpl;
import org.geotools.filter.identity.FeatureIdImpl;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.GeometryAttribute;
import org.opengis.feature.IllegalAttributeException;
import org.opengis.feature.Property;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.filter.identity.FeatureId;
import org.opengis.geometry.BoundingBox;

public class SimpleFeatureImpl implements SimpleFeature {

	protected final FeatureIdImpl id;
	protected final SimpleFeatureType featureType;
	protected final Object[] values;
	private Map<Object, Object> userData;

	public SimpleFeatureImpl(Object[] values, SimpleFeatureType featureType, FeatureId id) {
		this.featureType = featureType;
		this.values = Arrays.copyOf(values, featureType.getAttributeCount());
		this.id = id instanceof FeatureIdImpl ? (FeatureIdImpl) id : new FeatureIdImpl(id == null ? null : id.getID());
	}

	@Override
	public FeatureId getIdentifier() {
		return id;
	}

	@Override
	public String getID() {
		return id.getID();
	}

	@Override
	public SimpleFeatureType getType() {
		return featureType;
	}

	@Override
	public SimpleFeatureType getFeatureType() {
		return featureType;
	}

	@Override
	public List<Object> getAttributes() {
		return new ArrayList<>(Arrays.asList(values));
	}

	@Override
	public void setAttributes(List<Object> newValues) {
		for (int i = 0; i < values.length; i++) {
			values[i] = i < newValues.size() ? newValues.get(i) : null;
		}
	}

	@Override
	public void setAttributes(Object[] newValues) {
		setAttributes(Arrays.asList(newValues));
	}

	@Override
	public Object getAttribute(String name) {
		int index = featureType.indexOf(name);
		return index < 0 ? null : values[index];
	}

	@Override
	public void setAttribute(String name, Object value) {
		int index = featureType.indexOf(name);
		if (index < 0) {
			throw new IllegalAttributeException("Unknown attribute " + name);
		}
		setAttribute(index, value);
	}

	@Override
	public Object getAttribute(Name name) {
		return getAttribute(name.getLocalPart());
	}

	@Override
	public void setAttribute(Name name, Object value) {
		setAttribute(name.getLocalPart(), value);
	}

	@Override
	public Object getAttribute(int index) {
		return values[index];
	}

	@Override
	public void setAttribute(int index, Object value) {
		values[index] = SimpleFeatureBuilder.convert(value, featureType.getDescriptor(index));
	}

	@Override
	public int getAttributeCount() {
		return values.length;
	}

	@Override
	public Object getDefaultGeometry() {
		GeometryDescriptor geometry = featureType.getGeometryDescriptor();
		if (geometry == null) {
			return null;
		}
		int index = featureType.indexOf(geometry.getLocalName());
		return index < 0 ? null : values[index];
	}

	@Override
	public void setDefaultGeometry(Object geometry) {
		GeometryDescriptor descriptor = featureType.getGeometryDescriptor();
		if (descriptor == null) {
			throw new IllegalAttributeException("The feature type has no geometry");
		}
		setAttribute(descriptor.getLocalName(), geometry);
	}

	@Override
	public BoundingBox getBounds() {
		ReferencedEnvelope bounds = new ReferencedEnvelope(featureType.getCoordinateReferenceSystem());
		for (Object value : values) {
			if (value instanceof Geometry) {
				bounds.expandToInclude(((Geometry) value).getEnvelopeInternal());
			}
		}
		return bounds;
	}

	@Override
	public GeometryAttribute getDefaultGeometryProperty() {
		GeometryDescriptor descriptor = featureType.getGeometryDescriptor();
		return descriptor == null ? null : new GeometryAttributeImpl(getDefaultGeometry(), descriptor, null);
	}

	@Override
	public void setDefaultGeometryProperty(GeometryAttribute geometryAttribute) {
		setDefaultGeometry(geometryAttribute == null ? null : geometryAttribute.getValue());
	}

	@Override
	public Collection<Property> getProperties() {
		List<Property> properties = new ArrayList<>();
		for (int i = 0; i < values.length; i++) {
			properties.add(new IndexedProperty(i));
		}
		return properties;
	}

	@Override
	public Collection<Property> getProperties(Name name) {
		return getProperties(name.getLocalPart());
	}

	@Override
	public Collection<Property> getProperties(String name) {
		List<Property> properties = new ArrayList<>();
		int index = featureType.indexOf(name);
		if (index >= 0) {
			properties.add(new IndexedProperty(index));
		}
		return properties;
	}

	@Override
	public Property getProperty(Name name) {
		return getProperty(name.getLocalPart());
	}

	@Override
	public Property getProperty(String name) {
		int index = featureType.indexOf(name);
		return index < 0 ? null : new IndexedProperty(index);
	}

	@Override
	public Collection<? extends Property> getValue() {
		return getProperties();
	}

	@Override
	public void setValue(Collection<Property> newValues) {
		for (Property property : newValues) {
			setAttribute(property.getName(), property.getValue());
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValue(Object newValue) {
		setValue((Collection<Property>) newValue);
	}

	@Override
	public AttributeDescriptor getDescriptor() {
		return new AttributeDescriptorImpl(featureType, featureType.getName(), 0, Integer.MAX_VALUE, true, null);
	}

	@Override
	public Name getName() {
		return featureType.getName();
	}

	@Override
	public boolean isNillable() {
		return true;
	}

	@Override
	public Map<Object, Object> getUserData() {
		if (userData == null) {
			userData = new HashMap<>();
		}
		return userData;
	}

	/**
	 * Only each value's class is checked against its binding; GeoTools also applies the
	 * descriptors' restrictions and nillability.
	 */
	@Override
	public void validate() {
		for (int i = 0; i < values.length; i++) {
			Object value = values[i];
			Class<?> binding = featureType.getDescriptor(i).getType().getBinding();
			if (value != null && !binding.isInstance(value)) {
				throw new IllegalAttributeException(featureType.getDescriptor(i).getLocalName() + " is not a "
						+ binding.getSimpleName() + ": " + value);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SimpleFeatureImpl)) {
			return false;
		}
		SimpleFeatureImpl other = (SimpleFeatureImpl) obj;
		return java.util.Objects.equals(getID(), other.getID()) && featureType.equals(other.featureType)
				&& Arrays.equals(values, other.values);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(getID()) * 31 + featureType.hashCode();
	}

	@Override
	public String toString() {
		return "SimpleFeatureImpl:" + featureType.getTypeName() + "=[" + getID() + " " + Arrays.toString(values) + "]";
	}

	/** A view of one attribute value as a property. */
	private final class IndexedProperty extends org.geotools.feature.AttributeImpl {

		private final int index;

		IndexedProperty(int index) {
			super(featureType.getDescriptor(index));
			this.index = index;
		}

		@Override
		public Object getValue() {
			return values[index];
		}

		@Override
		public void setValue(Object newValue) {
			setAttribute(index, newValue);
		}
	}
}
