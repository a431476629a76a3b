/*
 * Looks up initial password hashes by id and reports whether the lookup is possible.
 */
package de.evvomex.invekos.gisap.util.misc;

public interface PasswordSafe {

	String retrieveInitialPasswordHash(String asId) throws Exception;

	boolean isAvailable();

}
