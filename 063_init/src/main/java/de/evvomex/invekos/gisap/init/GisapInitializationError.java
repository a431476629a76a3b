/*
 * Unchecked Error that aborts application startup, carrying either a fixed shutdown message or the
 * underlying cause.
 */
package de.evvomex.invekos.gisap.init;

public class GisapInitializationError extends Error {

	private static final long serialVersionUID = -4933074419827807309L;

	public GisapInitializationError() {
		super("Fehler bei der Initialisierung! Anwendung wird geschlossen!");
	}
	
	public GisapInitializationError(Throwable cause) {
		super(cause);
	}
}
