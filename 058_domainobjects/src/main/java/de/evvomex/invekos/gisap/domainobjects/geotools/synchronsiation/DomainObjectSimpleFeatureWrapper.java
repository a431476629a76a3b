/*
 * Name-based getAttribute and setAttribute are the core: the schema's geometry attribute maps to
 * the domain object's geometry, domain object properties map to the domain object, and any other
 * name goes to a local map of extra attributes. Access by Name or index is reduced to that
 * name-based path. Identifier, ID and bounds are delegated to the feature held by the domain
 * object, while type, name and descriptor come from the feature type given to the constructor.
 * Mutations outside this path and the Property-based accessors throw
 * UnsupportedOperationException.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.feature.GeometryAttributeImpl;
import org.geotools.feature.type.AttributeDescriptorImpl;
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

/**
 * Klasse ist als Wrapper um ein IFeatureBasedDomainObjekt gedacht, damit dessen Attribute
 * über die SimpleFeature-Schnittstelle gelesen und geschrieben werden können.
 */
public class DomainObjectSimpleFeatureWrapper implements SimpleFeature {
	private final FeatureBasedDomainObject domainObject;
	private final SimpleFeatureType featureType;
	/**
	 * Holds values for names that are neither the geometry attribute nor a domain object property;
	 * they exist only in this wrapper, not in the domain object.
	 */
	private final Map<String, Object> additionalFeatureAttributes = new HashMap<>();
	private Map<Object, Object> userData;
	/**
	 * Created lazily by getDefaultGeometryProperty and reused until the default geometry is set again.
	 */
	private GeometryAttribute geometryAttribute;

	public DomainObjectSimpleFeatureWrapper(IFeatureBasedDomainObject domainObject, SimpleFeatureType featureType) {
		// The argument is cast to FeatureBasedDomainObject, so any other IFeatureBasedDomainObject
		// implementation throws ClassCastException here.
		this.domainObject = (FeatureBasedDomainObject) domainObject;
		this.featureType = featureType;
	}

	public IFeatureBasedDomainObject getWrappedDomainObject() {
		return domainObject;
	}

	@Override
	public FeatureId getIdentifier() {
		return getSimpleFeature().getIdentifier();
	}

	/**
	 * Fetched from the domain object on every call rather than cached, so a feature assigned to
	 * the domain object later is picked up.
	 */
	private SimpleFeature getSimpleFeature() {
		return (SimpleFeature) domainObject.getWrappedFeature();
	}

	/**
	 * Unwraps one level: for a wrapper it returns the feature held by its domain object, and any
	 * other feature is returned as given, so callers can pass either kind.
	 */
	public static SimpleFeature getWrappedFeature(SimpleFeature simpleFeature) {
		if (simpleFeature instanceof DomainObjectSimpleFeatureWrapper) {
			return ((DomainObjectSimpleFeatureWrapper) simpleFeature).getSimpleFeature();
		} else {
			return simpleFeature;
		}
	}

	@Override
	public BoundingBox getBounds() {
		return getSimpleFeature().getBounds();
	}

	@Override
	public GeometryAttribute getDefaultGeometryProperty() {
		// If the schema has no geometry descriptor, null is returned and nothing is cached, so the
		// check runs again on each call.
		if (geometryAttribute == null) {
			GeometryDescriptor geometryDescriptor = this.featureType.getGeometryDescriptor();
			if (geometryDescriptor != null) {
				Object defaultGeometry = getDefaultGeometry();
				// The third argument is the identifier, left null; the geometry value read here is
				// fixed into the attribute.
				geometryAttribute = new GeometryAttributeImpl(defaultGeometry, geometryDescriptor,
						null);
			}
		}
		return geometryAttribute;
	}

	@Override
	public void setDefaultGeometryProperty(GeometryAttribute geometryAttribute) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setValue(Collection<Property> values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<? extends Property> getValue() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<Property> getProperties(Name name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Property getProperty(Name name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<Property> getProperties(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Collection<Property> getProperties() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Property getProperty(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void validate() throws IllegalAttributeException {
		throw new UnsupportedOperationException();
	}

	@Override
	public AttributeDescriptor getDescriptor() {
		// A new descriptor is built on every call, typed and named by the feature type itself,
		// with minOccurs 0, maxOccurs Integer.MAX_VALUE, nillable true and no default value.
		return new AttributeDescriptorImpl(this.featureType, this.featureType.getName(), 0, Integer.MAX_VALUE, true,
				null);
	}

	@Override
	public void setValue(Object newValue) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Name getName() {
		return getType().getName();
	}

	@Override
	public boolean isNillable() {
		return true;
	}

	@Override
	public Map<Object, Object> getUserData() {
		// Created on first access; this map is the wrapper's own and is separate from any user
		// data of the wrapped feature.
		if (userData == null) {
			userData = new HashMap<>();
		}
		return userData;
	}

	@Override
	public String getID() {
		return getSimpleFeature().getID();
	}

	@Override
	public SimpleFeatureType getType() {
		return this.featureType;
	}

	@Override
	public SimpleFeatureType getFeatureType() {
		return getType();
	}

	@Override
	public List<Object> getAttributes() {
		List<Object> attributeValues = new ArrayList<>();
		// Values follow the schema's descriptor order and each goes through getAttribute(int), so
		// the geometry slot holds the domain object's geometry and a name never set in the extra
		// map yields null.
		for (int i = 0; i < getAttributeCount(); i++) {
			attributeValues.add(getAttribute(i));
		}
		return attributeValues;
	}

	@Override
	public void setAttributes(List<Object> values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAttributes(Object[] values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getAttribute(String name) {
		// Precedence is geometry name first, then domain object property, then extra attributes,
		// so a property named like the geometry attribute is never reached here.
		if (isGeometryAttribute(name)) {
			return getDefaultGeometry();
		} else if (domainObject.hasProperty(name)) {
			return domainObject.getPropertyValue(name);
		} else {
			// An unknown name returns null rather than throwing.
			return additionalFeatureAttributes.get(name);
		}
	}

	private boolean isGeometryAttribute(String name) {
		// Name lookups therefore require the feature type to have a geometry descriptor.
		String geometryAttributeFromSchema = this.featureType.getGeometryDescriptor().getLocalName();
		return name.equals(geometryAttributeFromSchema);
	}

	@Override
	public void setAttribute(String name, Object value) {
		if (isGeometryAttribute(name)) {
			setDefaultGeometry(value);
		} else if (domainObject.hasProperty(name)) {
			domainObject.setPropertyValue(name, value);
		} else {
			// Names unknown to both the geometry and the domain object are stored without checking
			// them against the feature type; a later getAttribute with the same name returns the
			// stored value.
			additionalFeatureAttributes.put(name, value);
		}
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
	public Object getAttribute(int index) throws IndexOutOfBoundsException {
        // Valid indexes run from 0 to getAttributeCount() - 1; the index is turned into the
        // descriptor's local name before lookup.
        String attributeName = this.featureType.getDescriptor(index).getName().getLocalPart();
        return getAttribute(attributeName);
	}

	@Override
	public void setAttribute(int index, Object value) throws IndexOutOfBoundsException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getAttributeCount() {
		return this.featureType.getAttributeCount();
	}

	@Override
	public Object getDefaultGeometry() {
		return domainObject.getGeometry();
	}

	@Override
	public void setDefaultGeometry(Object geometry) {
		// The cast happens before the cache is cleared, so a non-Geometry value throws
		// ClassCastException and leaves the cached attribute unchanged.
		domainObject.setGeometry((Geometry) geometry);
		geometryAttribute = null;
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName() + ": " + this.domainObject;
	}
}
