/*
 * SL implementation of the application archive. It writes the FNN files that the SL file provider
 * selects for sending into the inherited zipFile, and it exposes the master-data changes found by
 * the attribute matcher. It is a Guice singleton, so the injector hands out one shared instance
 * with one zipFile target.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragZipFile;
import de.evvomex.invekos.asdigital.datenpakete.util.AttributeMatcher;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.sl.checksumtools.FileProviderSL;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

@Singleton
public class AntragZipFileImpl extends AntragZipFile {

	private FileProviderSL fileProvider;
	private final Logger logger = Logger.getLogger(AntragZipFileImpl.class);

	@Inject
	public AntragZipFileImpl(IvkGISConfigFiles ivkGisConfig,
			SessionInfoContainer sessionInfoContainer, ZipFileUtil zipFileUtil,
			AttributeMatcher attributeMatcher, FileUtil fileUtil,
			@ASSpezifisch FileCryptor fileCryptorWithInitialPassword,
			FileProviderSL fileProvider) {
		super(ivkGisConfig, sessionInfoContainer, zipFileUtil, attributeMatcher,
				fileUtil, fileCryptorWithInitialPassword);
		this.fileProvider = fileProvider;
	}

	@Override
	public void createFileWithFNNData(String fnnDataDir, String sCirPath)
			throws IOException, Exception {
		// Opening the output stream on the inherited zipFile truncates any archive already at that
		// path; the entries then come only from the file provider's list.
		ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(zipFile));

		// Die FNN-Dateien werden unter sCirPath + Dateiname ins Zip übernommen
		ArrayList<File> fnnFiles = fileProvider.getFnnFilesForVersand();
		for (Iterator<File> iterator = fnnFiles.iterator(); iterator
				.hasNext();) {
			File file = iterator.next();
			// Each entry name is sCirPath followed directly by the file name, so sCirPath must
			// carry its own trailing separator; with sCirPath "fnn/" the file a.shp becomes the
			// entry fnn/a.shp.
			zipFileUtil.createZipEntry(zout, sCirPath+file.getName(), file);
		}
		
		// Closing the stream writes the zip central directory; without it the archive cannot be
		// read.
		zout.close();
	}

	/**
	 * Führt die Prüfungen durch und liefert die geänderten Stammdatenfelder für Cirali.
	 */
	public ArrayList<String> getCurrentChanges() {
		// doChecks rebuilds the Cirali change list before it is read, so the returned list
		// reflects this call's checks.
		attributeMatcher.doChecks();
    	logger.debug("Die geänderten Stammdatenfelder werden geholt");
		return attributeMatcher.getChangesForCirali();
	}

}
