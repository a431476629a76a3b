/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a feature whose attributes are a flat list. */
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.Feature;
import org.opengis.feature.type.Name;

public interface SimpleFeature extends Feature {

	String getID();

	SimpleFeatureType getType();

	SimpleFeatureType getFeatureType();

	List<Object> getAttributes();

	void setAttributes(List<Object> values);

	void setAttributes(Object[] values);

	Object getAttribute(String name);

	void setAttribute(String name, Object value);

	Object getAttribute(Name name);

	void setAttribute(Name name, Object value);

	Object getAttribute(int index) throws IndexOutOfBoundsException;

	void setAttribute(int index, Object value) throws IndexOutOfBoundsException;

	int getAttributeCount();

	Object getDefaultGeometry();

	void setDefaultGeometry(Object geometry);
}
