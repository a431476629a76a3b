/*
 * Supplies the sheep-specific parts of the shared encrypted CSV handling: the file names
 * schafe.csv and schafe.csv.cry inside the session's data directory, the animal-type name and the
 * row format. Being a singleton, it keeps the header that is set through the base class.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.File;

@Singleton
public class MutterschafFile extends TierFile<Mutterschaf> {
	
	protected static final String mutterschafFilenameEncrypted = "schafe.csv.cry";
	protected static final String mutterschafFilenameDecrypted = "schafe.csv";
	
	
	@Inject
	public MutterschafFile (SessionInfoContainer sessionInfoContainer, FileCryptor fileCryptor) {
		super(sessionInfoContainer, fileCryptor);
	}
	
	
	public String getFilepathEncrypted () {
		return sessionInfoContainer.getPiDataDir() + File.separator + mutterschafFilenameEncrypted;
	}
	
	
	public String getFilepathDecrypted () {
		return sessionInfoContainer.getPiDataDir() + File.separator + mutterschafFilenameDecrypted;
	}
	
	
	/**
	 * Values are joined with ";" and not quoted, so this order must match the reader's indices 0
	 * to 5.
	 */
	public String createFileEntryFromBeanObject (Mutterschaf muScha) {
		return 
			muScha.getID() + ";" +
			muScha.getErsatzId() 	+ ";" + 
			muScha.getHitNr() 		+ ";" +
			muScha.getArtCode()     + ";" +
			muScha.getAenderungsgrundCode() + ";" +
			muScha.getDatumAbgangAsString();
	}
	
	
	/**
	 * Copies the working encrypted file into the orig directory under the same name.
	 */
	public void copyInitialFileToOrigDir () {
		super.copyInitialFileToOrigDir(mutterschafFilenameEncrypted);
	}
	
	
	public String getTierart () {
		return "Mutterschaf";
	}
}
