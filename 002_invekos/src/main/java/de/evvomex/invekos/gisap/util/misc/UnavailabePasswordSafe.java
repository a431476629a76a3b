/*
 * Implements PasswordSafe so that isAvailable always returns false and every hash lookup throws
 * UnsupportedOperationException.
 */
package de.evvomex.invekos.gisap.util.misc;

public class UnavailabePasswordSafe implements PasswordSafe {
	
	@Override
	public String retrieveInitialPasswordHash(String asId) throws Exception {
		throw new UnsupportedOperationException("Kein PasswordSafe per Definition verf\u00fcgbar!");
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

}
