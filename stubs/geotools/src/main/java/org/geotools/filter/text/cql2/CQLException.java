/* Stand-in for GeoTools (not the real library): thrown for CQL text that cannot be parsed. */
package org.geotools.filter.text.cql2;

public class CQLException extends Exception {

	private static final long serialVersionUID = 1L;

	public CQLException(String message) {
		super(message);
	}
}
