/*
 * Builds an application package in a fixed order: initFile names the .zip and the .lal in the same
 * folder, and a subclass then fills the .zip in createFileWithFNNData. addFiles adds more files
 * flat at the archive root, and encryptZipFile writes the .lal and removes the .zip. The injected
 * helpers are protected so subclasses can use them while creating the zip.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import de.evvomex.invekos.asdigital.datenpakete.util.AttributeMatcher;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * Das lal-Antragspaket: eine ZIP-Datei <paketname>.zip im Antragsordner, die mit den FNN-Daten
 * angelegt, um weitere Dateien (flach, unter ihrem Namen) ergaenzt und zuletzt in
 * <paketname>.lal verschluesselt wird.
 */
public abstract class AntragZipFile
{
	protected final IvkGISConfigFiles ivkGisConfig;
	protected final SessionInfoContainer sessionInfoContainer;
	protected final ZipFileUtil zipFileUtil;
	protected final AttributeMatcher attributeMatcher;
	protected final FileUtil fileUtil;
	protected final FileCryptor fileCryptor;

	/**
	 * Null until initFile runs; subclasses write the FNN data into this file.
	 */
	protected File zipFile;
	private File lalFile;

	private final Logger logger = Logger.getLogger(AntragZipFile.class);

	public AntragZipFile(IvkGISConfigFiles ivkGisConfig, SessionInfoContainer sessionInfoContainer,
			ZipFileUtil zipFileUtil, AttributeMatcher attributeMatcher, FileUtil fileUtil,
			FileCryptor fileCryptorWithInitialPassword)
	{
		this.ivkGisConfig = ivkGisConfig;
		this.sessionInfoContainer = sessionInfoContainer;
		this.zipFileUtil = zipFileUtil;
		this.attributeMatcher = attributeMatcher;
		this.fileUtil = fileUtil;
		this.fileCryptor = fileCryptorWithInitialPassword;
	}

	/**
	 * Only names the two files and creates neither; it must run before every other method.
	 */
	public void initFile(File directory, String paketname)
	{
		zipFile = new File(directory, paketname + ".zip");
		lalFile = new File(directory, paketname + ".lal");
	}

	/**
	 * Legt die ZIP-Datei neu an und schreibt die FNN-Daten unter sCirPath hinein.
	 */
	public abstract void createFileWithFNNData(String fnnDataDir, String sCirPath) throws IOException, Exception;

	public void addFiles(File[] files) throws IOException
	{
		// The zip file system with "create" set opens an existing archive or starts a new one;
		// closing it at the end of the try writes the entries to disk.
		try (FileSystem zipFs = FileSystems.newFileSystem(zipFile.toPath(), Collections.singletonMap("create", "true")))
		{
			for (File file : files)
			{
				logger.info("Füge '" + file.getAbsolutePath() + "' in lal-Datei ein");
				// Each file lands at the root under its bare name, replacing any entry of that
				// name. Two files with the same name from different folders therefore leave only
				// the last one.
				Files.copy(file.toPath(), zipFs.getPath(file.getName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	public void encryptZipFile() throws Exception
	{
		// encrypt reports failure through its boolean result, which becomes an IOException here;
		// the zip is not deleted in that case.
		if (!fileCryptor.encrypt(zipFile.getAbsolutePath(), lalFile.getAbsolutePath()))
		{
			throw new IOException("Verschlüsseln von '" + zipFile.getAbsolutePath() + "' fehlgeschlagen!");
		}
		// Reached only after a successful encryption, so the plain zip never outlives a written
		// .lal.
		fileUtil.forceDelete(zipFile);
	}

	public File getFile()
	{
		// This file exists only after encryptZipFile has succeeded.
		return lalFile;
	}
}
