/*
 * Contract for checking access to PI data with a user id and password, with validity, error
 * message and access results read separately.
 */
package de.evvomex.invekos.gisap.login;

public interface PiDatenAccessVerifier {

	public void verifyAccess(String userId, String password);
	public boolean areProvidedCredentialsValid();
	public String getProvidedCredentialsErrorMessage();
	public boolean isAccessPossibleForProvidedCredentials();
	
}
