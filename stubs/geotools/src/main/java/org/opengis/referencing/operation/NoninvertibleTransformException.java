/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): thrown when a transform has no inverse. */
package org.opengis.referencing.operation;

public class NoninvertibleTransformException extends TransformException {

	private static final long serialVersionUID = 1L;

	public NoninvertibleTransformException(String message) {
		super(message);
	}
}
