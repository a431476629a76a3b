/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): qualified name of a type or attribute. */
package org.opengis.feature.type;

public interface Name {

	String getNamespaceURI();

	String getLocalPart();

	String getURI();
}
