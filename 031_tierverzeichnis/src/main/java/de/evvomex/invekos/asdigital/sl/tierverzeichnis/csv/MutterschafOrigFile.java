/*
 * Points the sheep file handling at the session's orig data directory instead of the working one,
 * keeping the same file names. Every inherited encrypt, decrypt and backup step then works on the
 * orig copy.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.File;

@Singleton
public class MutterschafOrigFile extends MutterschafFile {

	@Inject
	public MutterschafOrigFile(SessionInfoContainer sessionInfoContainer, FileCryptor fileCryptor) {
		super(sessionInfoContainer, fileCryptor);
	}
	
	@Override
	public String getFilepathEncrypted () {
		return sessionInfoContainer.getPiOrigDataDir() + File.separator + mutterschafFilenameEncrypted;
	}
	
	
	@Override
	public String getFilepathDecrypted () {
		return sessionInfoContainer.getPiOrigDataDir() + File.separator + mutterschafFilenameDecrypted;
	}
	
}
