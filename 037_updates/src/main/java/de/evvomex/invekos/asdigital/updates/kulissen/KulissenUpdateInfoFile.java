/*
 * Encrypted marker file in the per-user data directory, with a plain-text twin beside it.
 * encryptFile turns the plain file into the encrypted one and decryptFile does the reverse.
 * deleteDecryptedFile removes the plain copy, so callers either decrypt, read and delete, or
 * write, encrypt and delete.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;

@Singleton
public class KulissenUpdateInfoFile extends KulissenFile {

	private static final String INFOFILE_NAME_ENC = ".kulissenUpdateInfo.info";
	private static final String INFOFILE_NAME_DEC = ".kulissenUpdateInfo.txt";
	private FileCryptor fileCryptor;
	private FileUtil fileUtil;
	
	/**
	 * Null until static injection fills it.
	 */
	@Inject private static KulissenUpdateInfoFile instance;
	
	@Inject
	public KulissenUpdateInfoFile(SessionInfoContainer sessionInfoContainer, @ASSpezifisch FileCryptor fileCryptor,
			FileUtil fileUtil) {
		super(sessionInfoContainer);
		this.fileCryptor = fileCryptor;
		this.fileUtil = fileUtil;
	}

	public static KulissenUpdateInfoFile getInstance() {
		return instance;
	}

	@Override
	public String getAbsoluteFilepath() {
		return sessionInfoContainer.getPiDataDir() + File.separator + INFOFILE_NAME_ENC;
	}

	/**
	 * Path of the plain-text twin; the reader parses this file after decryptFile succeeds.
	 */
	public String getAbsolutePathDecrypted() {
		return sessionInfoContainer.getPiDataDir() + File.separator + INFOFILE_NAME_DEC;
	}
	
	public boolean encryptFile() {
		// Source is the plain file and target the encrypted one; the boolean comes straight from
		// the cryptor.
		return (fileCryptor.encrypt(getAbsolutePathDecrypted(), getAbsoluteFilepath()));
	}

	public boolean decryptFile() {
		return (fileCryptor.decrypt(getAbsoluteFilepath(), getAbsolutePathDecrypted()));
	}

	public void deleteDecryptedFile() {
		fileUtil.forceDelete(getAbsolutePathDecrypted());
	}
	

	@Override
	public boolean isCrypted() {
		return true;
	}
	
}
