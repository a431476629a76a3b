/*
 * Decrypts an encrypted ZIP archive into a temporary plain ZIP with FileCryptor, then extracts
 * that ZIP through ZipFileUtil.unzipRaw into a given or a fresh temporary directory. The entry
 * filter, the name modifier and the flatten flag are instance state. The setters store them and
 * every later unpack call reads them, so they must be set before unpacking. The decrypted
 * temporary ZIP is removed in a finally block, whether decryption or extraction succeeds or fails.
 */
package de.evvomex.invekos.gisap.zipfile;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.IOException;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;

import org.apache.log4j.Logger;

public class EncryptedZipFileUnpacker {

	private static final Logger logger = Logger.getLogger(EncryptedZipFileUnpacker.class);

	private final ZipFileUtil zipFileUtil;
	private final FileCryptor fileCryptor;
	private final FileUtil fileUtil;
	/**
	 * Null by default, which unzipRaw treats as accepting every entry.
	 */
	private Predicate<ZipEntry> requiredZipEntryFilter;
	/**
	 * Applied to each accepted entry name before flattening and the path check. unzipRaw calls it
	 * without a null check, so it must not be set to null.
	 */
	private Function<String, String> zipEntryNameModifier = Function.identity();
	private boolean ignoreZipDirectoryStructure;

	@Inject
	public EncryptedZipFileUnpacker(ZipFileUtil zipFileUtil, FileCryptor fileCryptor, FileUtil fileUtil) {
		this.zipFileUtil = zipFileUtil;
		this.fileCryptor = fileCryptor;
		this.fileUtil = fileUtil;
	}

	public String unpackFileToTmp(File cryptedZipFile) throws IOException {
		return unpackFileToTmp(cryptedZipFile.getAbsolutePath());
	}

	public String unpackFileToTmp(String pathToAsSpecificCryptedZipFile) throws IOException {
		// Each call creates a new temporary directory, so repeated calls never share a target.
		return unpackFileTo(pathToAsSpecificCryptedZipFile, fileUtil.createTempDir(null).getAbsolutePath());
	}

	public String unpackFileTo(String pathToAsEncryptedZipFile, String directoryToUnpackTo) throws IOException {

		String pathToUnpackedContentOfCryptedFile = null;

		logger.debug("Unpacking encrypted file " + pathToAsEncryptedZipFile + " to directory " + directoryToUnpackTo);

		File tmpUncryptedFile = fileUtil.createTempFile(fileUtil.getBaseName(pathToAsEncryptedZipFile), ".zip");

		logger.debug("Trying to create decryted ZIP file " + tmpUncryptedFile);

		try {
		if (fileCryptor.decrypt(pathToAsEncryptedZipFile, tmpUncryptedFile.getAbsolutePath())) {

			logger.debug("Decrypt successful! Now unzipping " + tmpUncryptedFile);

			zipFileUtil.unzipRaw(directoryToUnpackTo, tmpUncryptedFile.getAbsolutePath(), requiredZipEntryFilter, ignoreZipDirectoryStructure, zipEntryNameModifier);

			// Reached only after unzipRaw returned normally. Its exceptions propagate, so the
			// method either returns directoryToUnpackTo or throws.
			pathToUnpackedContentOfCryptedFile = directoryToUnpackTo;

			logger.debug("pathToUnpackedContentOfCryptedFile is " + pathToUnpackedContentOfCryptedFile);

		} else {
			String errorMessage = tmpUncryptedFile + " could not be decrypted! Content of this file was not unpacked!";
			logger.error(errorMessage);
			throw new IOException(errorMessage);
		}
		} finally {
			// Runs after success, after a failed decryption and after an extraction error, so the
			// plaintext ZIP does not outlive the call unless delete fails, which is only logged.
			if (!tmpUncryptedFile.delete()) {
				logger.warn("Could not delete decrypted ZIP file " + tmpUncryptedFile);
			}
		}

		return pathToUnpackedContentOfCryptedFile;
	}

	public String unpackFileTo(File encryptedZipFile, String directoryToUnpackTo) throws IOException {

		return unpackFileTo(encryptedZipFile.getAbsolutePath(), directoryToUnpackTo);
	}

	public void setRequiredZipEntryFilter(Predicate<ZipEntry> zipEntryFilter) {

		this.requiredZipEntryFilter = zipEntryFilter;
	}

	public void setIgnoreZipDirectoryStructure(boolean ignoreZipDirectoryStructure) {

		this.ignoreZipDirectoryStructure = ignoreZipDirectoryStructure;
	}

	public void setZipEntryNameModifier(Function<String, String> zipEntryNameModifier) {
		this.zipEntryNameModifier = zipEntryNameModifier;
	}
}
