package de.evvomex.invekos.ifkplugin;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;
import de.saarland.lal.ifk.TupelListe;

/**
 * Reads userData into a TupelListe
 * 
 *
 */
public class UserDataReader {
	protected SessionInfoContainer sessionInfoContainer;
	protected FileCryptor fileCryptorWithInitialPassword;
	protected TupelListe tupelliste;
	
	
	
	/**
	 * @param sessionInfoContainer Element containing the sessionInformations
	 * @param fileCryptor {@link FileCryptor} for decrypting input file
	 */
	public UserDataReader( SessionInfoContainer sessionInfoContainer
						 , @ASSpezifisch FileCryptor fileCryptor)
	{
		super();
		this.sessionInfoContainer = sessionInfoContainer;
		// This class itself uses neither the cryptor nor sessionInfoContainer.
		fileCryptorWithInitialPassword = fileCryptor;
	}

	/**
	 * Reads the user data into a Tupelliste; this base implementation delivers no data.
	 * 
	 * @return always <code>null</code>
	 */
	public TupelListe readUserDataFile() {
		// Pi2IFKsave.fillTupelliste stores this result as is, so null here becomes its list.
		return null;
	}

	/**
	 * Explicit setter for TupelListe
	 * @param tupelliste TupelListe to assign
	 */
	public void setTupelliste(TupelListe tupelliste) {
		// The base readUserDataFile ignores this list.
		this.tupelliste = tupelliste;
	}
}
