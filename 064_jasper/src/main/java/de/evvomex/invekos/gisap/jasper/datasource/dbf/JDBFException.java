/*
 * Checked exception that DBFReader throws for unreadable files, truncated data and unparsable
 * values, optionally with the cause.
 */
package de.evvomex.invekos.gisap.jasper.datasource.dbf;

/**
 * Fehler beim Lesen einer dBase-Datei.
 */
public class JDBFException extends Exception {

	private static final long serialVersionUID = 1L;

	public JDBFException(String message) {
		super(message);
	}

	public JDBFException(String message, Throwable cause) {
		super(message, cause);
	}
}
