/*
 * Single-method callback interface: antragCreationStarted, with no arguments and no result.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

public interface AntragErstellungListener {
	
	void antragCreationStarted();
	
}
