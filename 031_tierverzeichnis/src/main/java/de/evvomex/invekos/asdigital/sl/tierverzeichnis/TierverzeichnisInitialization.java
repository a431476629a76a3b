/*
 * Process-wide flag that starts false and stays true once initializationDone sets it; nothing here
 * resets it.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

public final class TierverzeichnisInitialization {

	private static boolean initialized;
	
	public static final boolean hasBeenInitialized() {
		return initialized;
	}
	
	public static void initializationDone() {
		initialized = true;
	}

}
