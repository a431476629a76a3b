package de.evvomex.invekos.asdigital.plausipruefung;

import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Initialisiert den Syncer für den Stammdatenplausistatus.
 * 
 * Aktuell ohne Funktion.
 */
public class InitializerStammdatenPlausiStatusSyncer implements Initializer {

	/**
	 * Has no dependencies, and initialize() is empty, so registering it has no effect.
	 */
	public InitializerStammdatenPlausiStatusSyncer(){}
	
	@Override
	public void initialize() throws Exception {
	}
}
