/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): thrown for a value that does not fit its attribute. */
package org.opengis.feature;

public class IllegalAttributeException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public IllegalAttributeException(String message) {
		super(message);
	}
}
