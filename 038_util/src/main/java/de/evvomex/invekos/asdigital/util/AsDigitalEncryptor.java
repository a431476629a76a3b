package de.evvomex.invekos.asdigital.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

/**
 * Klasse für das Hashen von IDs und anderen Daten. 
 *
 */
@Singleton
public class AsDigitalEncryptor {
    
	/** Info-Container für gemeinsame Daten. */
	private final SessionInfoContainer sessionInfoContainer;
	
	@Inject
	public AsDigitalEncryptor(SessionInfoContainer sessionInfoContainer) {
		this.sessionInfoContainer = sessionInfoContainer;
	}
	
	/**
	 * Rechnet die Filesystem-ID in einen Hashwert um. 
	 * 
	 * @return String SHA1-Hash der Filesystem-ID.
	 */
	public String getHashedFilesystemId(){
		// The filesystem ID is read from the session on every call and not cached.
		return CryptoUtil.getHashSHA1(sessionInfoContainer.getFilesystemId());
	}
	
	/**
	 * Hasht den übergebenen String mit SHA1. Zurückgeliefert wird der Hashwert.
	 * 
	 * @param s
	 *            Zu hashender String.
	 * @return String SHA1-Hash des Strings.
	 */
	public String encrypt(String s) {

		// Despite the method name, this is a one-way SHA-1 hash; the result cannot be turned back
		// into the input.
		return CryptoUtil.getHashSHA1(s);
	}

}
