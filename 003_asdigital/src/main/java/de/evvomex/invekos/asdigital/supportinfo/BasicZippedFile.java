/*
 * Builds an encrypted support-info package in three steps: a content provider writes entries into
 * a temporary zip file, that file is encrypted into a sibling file with the configured ending, and
 * the encrypted file becomes the package this object refers to. Subclasses supply the base name
 * through createOnDisk(). The temporary zip is deleted in the finally block; if the keep flag is
 * set and encryption succeeded, its contents are unpacked beside it first. getFullPath,
 * getFilename, toFile and delete act on the encrypted file and return null or do nothing until
 * encryption has been attempted.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public abstract class BasicZippedFile {

	private final FileCryptor fileCryptorWithInitialPassword;

	private final String fileEnding;

	private File zippedFile;

	private final SupportInfoFileContentProvider fileContentProvider;

	private final SupportInfoFilenameGenerator filenameGenerator;

	private boolean keepDecryptedFile;

	private final ZipFileUtil zipFileUtil;

	private final Logger logger = Logger.getLogger(BasicZippedFile.class);

	public BasicZippedFile(@Assisted SupportInfoFileContentProvider fileContentProvider,
	                       FileCryptor fileCryptorWithInitialPassword,
	                       @Assisted String fileEnding,
	                       SupportInfoFilenameGenerator filenameGenerator,
	                       ZipFileUtil zipFileUtil) {
		this.fileContentProvider = fileContentProvider;
		this.fileCryptorWithInitialPassword = fileCryptorWithInitialPassword;
		this.fileEnding = fileEnding;
		this.filenameGenerator = filenameGenerator;
		this.zipFileUtil = zipFileUtil;
	}

	public abstract boolean createOnDisk() throws Exception;

	public boolean createOnDisk(String supportInfoFileBaseName) throws Exception {
		// The base name is used as a path exactly as given: base B and suffix S give the temporary
		// file BS, and with ending E the package becomes BSE.
		String generatedFilename = supportInfoFileBaseName
				+ filenameGenerator.getCurrentSupportInfoFilenameSuffix();
		logger.info("Das zu erzeugende Datenpaket: " + generatedFilename);
		File zipFile = new File(generatedFilename);
		boolean wasSupportInfoFileCreated = false;
		try {
			logger.info("Währe Einträge für das Datenpaket aus...");
			// If the provider throws, encryption is skipped, the finally block deletes the zip,
			// and the exception propagates to the caller.
			fileContentProvider.addEntriesToSupportInfoAsZipFile(zipFile);

			/*
			 * Verschlüsseln
			 */
			logger.info("Erzeuge verschlüsseltes Datenpaket aus der ZIP-Datei '"
					+ zipFile.getAbsolutePath() + "'...");
			wasSupportInfoFileCreated = createEncryptedSupportInfoFile(zipFile);
			logger.info("Erzeugung verschlüsseltes Datenpaket erfolgreich? "
					+ wasSupportInfoFileCreated);
		} finally {
			if (keepDecryptedFile() && wasSupportInfoFileCreated) {
				/* Wenn Flag gesetzt, dann unverschlüsselte Datei auf der Platte ablegen */
				File zipFileWithEnding = new File(zipFile.getAbsolutePath() + ".zip");
				FileUtils.copyFile(zipFile, zipFileWithEnding);
				FileUtils.deleteQuietly(zipFile);
				zipFileUtil.unzip(zipFile.getParent(), zipFile.getName());
				/* temporäre ZIP-Datei wieder löschen */
				FileUtils.deleteQuietly(zipFileWithEnding);
			} else {
				FileUtils.deleteQuietly(zipFile);
			}
		}
		return wasSupportInfoFileCreated;
	}

	public String getFullPath() {
		return zippedFile == null ? null : zippedFile.getAbsolutePath();
	}

	public String getFilename() {
		// The base name drops the directory and the last extension, so /x/BS.enc gives BS.
		return zippedFile == null ? null : FilenameUtils.getBaseName(zippedFile.getAbsolutePath());
	}

	protected void keepDecryptedFile(boolean keepDecryptedFile) {
		this.keepDecryptedFile = keepDecryptedFile;
	}

	protected boolean keepDecryptedFile() {
		return keepDecryptedFile;
	}

	/**
	 * A file of the same name but with the encryption ending will be written.
	 */
	private boolean createEncryptedSupportInfoFile(File zipFile) {
		boolean wasSupportInfoFileCreated = false;
		try {
			// zippedFile is assigned before encryption starts, so it points to the target path
			// even when encryption fails or throws.
			zippedFile = new File(zipFile.getAbsolutePath() + fileEnding);
			wasSupportInfoFileCreated = fileCryptorWithInitialPassword.encrypt(
					zipFile.getAbsolutePath(), zippedFile.getAbsolutePath());
		} catch (Exception e) {
			logger.error("Fehler beim Verschlüsseln der Datei '" + zipFile.getAbsolutePath()
					+ "'!", e);
		}
		return wasSupportInfoFileCreated;
	}

	public File toFile() {
		return zippedFile;
	}

	public void delete() {
		if (zippedFile != null) {
			FileUtils.deleteQuietly(zippedFile);
		}
	}
}
