/*
 * Supplies the Betriebsstamm file as a decrypted stream. The superclass opens the raw stream
 * through the file manager, and this override passes that stream through the injected FileCryptor
 * before returning it.
 */
package de.evvomex.invekos.asdigital.sl.files;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.files.BetriebsstammDatei;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.saarland.lal.FileCryptor;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.log4j.Logger;

@Singleton
public class BetriebsstammDateiImpl extends BetriebsstammDatei {
	
	private final Logger logger = Logger.getLogger(BetriebsstammDateiImpl.class);

	private final FileCryptor fileCryptorWithInitialPasswort;
	
	@Inject
	public BetriebsstammDateiImpl(IvkGISFileManager ivkGISFileManager,
									@ASSpezifisch FileCryptor fileCryptorWithInitialPasswort) {
		super(ivkGISFileManager);
		this.fileCryptorWithInitialPasswort = fileCryptorWithInitialPasswort;
	}
	
	@Override
	public InputStream getDateiStream(String filesystemId, String jahr) throws FileNotFoundException {
		InputStream stream = super.getDateiStream(filesystemId, jahr);
		InputStream is = null;
		// Any decryption failure, checked or unchecked, is logged and rethrown as an unchecked
		// IllegalStateException, so callers only have to declare FileNotFoundException from
		// opening the file.
		try {
			is = fileCryptorWithInitialPasswort.decryptInputStream(stream);
		} catch (Exception e) {
			logger.error("could not decrypt betriebsstamm", e);
			throw new IllegalStateException("could not decrypt betriebsstamm", e);
		}
		
		return is;
		
	}
	
	@Override
	public String getFileNamePath(String asID, String jahr) {
		// Returns the same encrypted file name for every asID and jahr; both parameters are
		// ignored.
		return "pi.properties.cry";
	}
	
}
