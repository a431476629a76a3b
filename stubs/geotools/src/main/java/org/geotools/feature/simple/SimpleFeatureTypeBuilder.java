/* Stand-in for GeoTools (not the real library): builds simple feature types. */
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.geotools.feature.NameImpl;
import org.geotools.feature.type.AttributeDescriptorImpl;
import org.geotools.feature.type.AttributeTypeImpl;
import org.geotools.feature.type.GeometryDescriptorImpl;
import org.geotools.feature.type.GeometryTypeImpl;
import org.geotools.filter.IsLessThenOrEqualToImpl;
import org.geotools.filter.LengthFunction;
import org.geotools.filter.LiteralExpressionImpl;
import org.geotools.filter.AttributeExpressionImpl;
import org.geotools.referencing.CRS;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureTypeBuilder {

	private String namespaceURI;
	private String name;
	private CoordinateReferenceSystem crs;
	private String defaultGeometry;
	private Integer length;
	private final List<AttributeDescriptor> attributes = new ArrayList<>();

	public void init(SimpleFeatureType type) {
		attributes.clear();
		name = type.getTypeName();
		namespaceURI = type.getName().getNamespaceURI();
		crs = type.getCoordinateReferenceSystem();
		defaultGeometry = type.getGeometryDescriptor() == null ? null : type.getGeometryDescriptor().getLocalName();
		attributes.addAll(type.getAttributeDescriptors());
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName(Name name) {
		this.name = name.getLocalPart();
		this.namespaceURI = name.getNamespaceURI();
	}

	public void setNamespaceURI(String namespaceURI) {
		this.namespaceURI = namespaceURI;
	}

	public void setCRS(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	/** Sets the CRS by code, e.g. "EPSG:25832". */
	public void setSRS(String srs) {
		try {
			this.crs = CRS.decode(srs);
		} catch (Exception e) {
			throw new IllegalArgumentException("Unknown SRS " + srs, e);
		}
	}

	public void setDefaultGeometry(String defaultGeometryName) {
		this.defaultGeometry = defaultGeometryName;
	}

	/** The maximum length of the next attribute added (a text field's width). */
	public SimpleFeatureTypeBuilder length(int length) {
		this.length = length;
		return this;
	}

	public void add(String name, Class<?> binding) {
		add(name, binding, crs);
	}

	public void add(String name, Class<?> binding, CoordinateReferenceSystem attributeCrs) {
		add(createDescriptor(name, binding, attributeCrs, length));
		length = null;
	}

	public void add(AttributeDescriptor descriptor) {
		attributes.add(descriptor);
	}

	public void addAll(List<AttributeDescriptor> descriptors) {
		for (AttributeDescriptor descriptor : descriptors) {
			add(descriptor);
		}
	}

	static AttributeDescriptor createDescriptor(String name, Class<?> binding, CoordinateReferenceSystem crs,
			Integer length) {
		Name attributeName = new NameImpl(name);
		if (Geometry.class.isAssignableFrom(binding)) {
			return new GeometryDescriptorImpl(new GeometryTypeImpl(attributeName, binding, crs, null), attributeName, 0,
					1, true, null);
		}
		List<Filter> restrictions = new ArrayList<>();
		if (length != null) {
			restrictions.add(new IsLessThenOrEqualToImpl(new LengthFunction(new AttributeExpressionImpl(".")),
					new LiteralExpressionImpl(length)));
		}
		return new AttributeDescriptorImpl(new AttributeTypeImpl(attributeName, binding, restrictions), attributeName,
				0, 1, true, null);
	}

	public SimpleFeatureType buildFeatureType() {
		GeometryDescriptor geometry = null;
		for (AttributeDescriptor descriptor : attributes) {
			if (descriptor instanceof GeometryDescriptor
					&& (defaultGeometry == null ? geometry == null : descriptor.getLocalName().equals(defaultGeometry))) {
				geometry = (GeometryDescriptor) descriptor;
			}
		}
		SimpleFeatureType type = new SimpleFeatureTypeImpl(new NameImpl(namespaceURI, name), attributes, geometry);
		attributes.clear();
		return type;
	}
}
