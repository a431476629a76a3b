/* Stand-in for GeoTools (not the real library): thrown for an invalid feature type specification. */
package org.geotools.feature;

public class SchemaException extends Exception {

	private static final long serialVersionUID = 1L;

	public SchemaException(String message) {
		super(message);
	}

	public SchemaException(String message, Throwable cause) {
		super(message, cause);
	}
}
