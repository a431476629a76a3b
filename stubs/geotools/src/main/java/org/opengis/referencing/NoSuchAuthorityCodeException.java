/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): thrown for an unknown authority code. */
package org.opengis.referencing;

public class NoSuchAuthorityCodeException extends FactoryException {

	private static final long serialVersionUID = 1L;

	public NoSuchAuthorityCodeException(String message) {
		super(message);
	}
}
