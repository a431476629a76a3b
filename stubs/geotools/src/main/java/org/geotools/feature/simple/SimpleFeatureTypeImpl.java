/* Stand-in for GeoTools (not the real library): a flat feature type: ordered attribute descriptors and the default geometry. */
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureTypeImpl implements SimpleFeatureType {

	private final Name name;
	private final List<AttributeDescriptor> descriptors;
	private final GeometryDescriptor defaultGeometry;
	private final Map<String, Integer> index = new HashMap<>();

	/**
	 * This stub's constructor takes only name, attributes and default geometry; the GeoTools one
	 * also takes the abstract flag, restrictions, super type and description.
	 */
	public SimpleFeatureTypeImpl(Name name, List<AttributeDescriptor> schema, GeometryDescriptor defaultGeometry) {
		this.name = name;
		this.descriptors = Collections.unmodifiableList(new ArrayList<>(schema));
		this.defaultGeometry = defaultGeometry;
		for (int i = 0; i < descriptors.size(); i++) {
			index.put(descriptors.get(i).getLocalName(), i);
		}
	}

	@Override
	public Name getName() {
		return name;
	}

	@Override
	public String getTypeName() {
		return name.getLocalPart();
	}

	@Override
	public Class<?> getBinding() {
		return SimpleFeature.class;
	}

	public List<Filter> getRestrictions() {
		return Collections.emptyList();
	}

	@Override
	public List<AttributeDescriptor> getAttributeDescriptors() {
		return descriptors;
	}

	@Override
	public AttributeDescriptor getDescriptor(String name) {
		Integer i = index.get(name);
		return i == null ? null : descriptors.get(i);
	}

	@Override
	public AttributeDescriptor getDescriptor(int index) {
		return descriptors.get(index);
	}

	@Override
	public int getAttributeCount() {
		return descriptors.size();
	}

	@Override
	public int indexOf(String name) {
		Integer i = index.get(name);
		return i == null ? -1 : i;
	}

	@Override
	public GeometryDescriptor getGeometryDescriptor() {
		return defaultGeometry;
	}

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return defaultGeometry == null ? null : defaultGeometry.getCoordinateReferenceSystem();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SimpleFeatureType)) {
			return false;
		}
		SimpleFeatureType other = (SimpleFeatureType) obj;
		return name.equals(other.getName()) && descriptors.equals(other.getAttributeDescriptors());
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + descriptors.size();
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("SimpleFeatureTypeImpl ").append(name).append(" identified extends Feature(");
		for (int i = 0; i < descriptors.size(); i++) {
			text.append(i == 0 ? "" : ",").append(descriptors.get(i));
		}
		return text.append(")").toString();
	}
}
