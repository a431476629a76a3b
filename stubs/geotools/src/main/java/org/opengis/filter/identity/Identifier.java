/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): identifier of an object. */
package org.opengis.filter.identity;

public interface Identifier {

	Object getID();
}
