/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): thrown when a CRS cannot be created. */
package org.opengis.referencing;

public class FactoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public FactoryException(String message) {
		super(message);
	}
}
