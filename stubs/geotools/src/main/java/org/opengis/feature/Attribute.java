/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a property with an attribute descriptor. */
package org.opengis.feature;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.filter.identity.Identifier;

public interface Attribute extends Property {

	AttributeDescriptor getDescriptor();

	AttributeType getType();

	Identifier getIdentifier();

	void validate() throws IllegalAttributeException;
}
