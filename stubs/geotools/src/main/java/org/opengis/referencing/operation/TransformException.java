/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): thrown when coordinates cannot be transformed. */
package org.opengis.referencing.operation;

public class TransformException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransformException(String message) {
		super(message);
	}
}
