/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): attribute made of properties. */
package org.opengis.feature;

import java.util.Collection;

import org.opengis.feature.type.ComplexType;
import org.opengis.feature.type.Name;

public interface ComplexAttribute extends Attribute {

	ComplexType getType();

	void setValue(Collection<Property> values);

	Collection<? extends Property> getValue();

	Collection<Property> getProperties(Name name);

	Property getProperty(Name name);

	Collection<Property> getProperties(String name);

	Collection<Property> getProperties();

	Property getProperty(String name);

	void validate() throws IllegalAttributeException;
}
