/*
 * Base for support-info content providers, giving subclasses helpers that write application files
 * into a ZipOutputStream owned and closed by the caller. Antrag files combine the data-backup
 * files of the shp directory, placed under the 'pidaten' entry prefix, with pi-data directory
 * files whose names start with GA, SD, schafe or rinder, placed at the archive root. The info
 * file, the plausistatus check file and the comment file are added only when present.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;

public abstract class AbstractSupportInfoFileContentProvider {

	protected final SessionInfoContainer sessionInfo;
	protected final ZipFileUtil zipFileUtil;
	protected final FileProvider fileProvider;
	protected final BasicKommentarFile kommentarFile;

	public AbstractSupportInfoFileContentProvider(SessionInfoContainer sessionInfo, ZipFileUtil zipFileUtil,
                                                  FileProvider fileProvider, BasicKommentarFile kommentarFile) {
		this.sessionInfo = sessionInfo;
		this.zipFileUtil = zipFileUtil;
		this.fileProvider = fileProvider;
		this.kommentarFile = kommentarFile;
	}

	protected void addAntragFiles(ZipOutputStream zipOut) throws IOException {
		String shpFileEntryBase = "pidaten";
		// The shp files go in first and the four prefix groups follow in a fixed order, so every
		// group is written into the same open stream one after another.
		zipFileUtil.createMultipleEntries(zipOut, shpFileEntryBase, fileProvider.getFilesForDatensicherung(sessionInfo.getShpDir()));
		zipFileUtil.createMultipleEntries(zipOut, "", getPiFiles("GA", sessionInfo.getPiDataDir()));
		zipFileUtil.createMultipleEntries(zipOut, "", getPiFiles("SD", sessionInfo.getPiDataDir()));
		zipFileUtil.createMultipleEntries(zipOut, "", getPiFiles("schafe", sessionInfo.getPiDataDir()));
		zipFileUtil.createMultipleEntries(zipOut, "", getPiFiles("rinder", sessionInfo.getPiDataDir()));
	}

	protected void addInfoFile(ZipOutputStream zipOut) throws IOException {
		File infoFile = fileProvider.getInfoFile();
		// A null info file from the provider means no entry is written.
		if (infoFile != null) {
			zipFileUtil.createZipEntry(zipOut, infoFile.getName(), infoFile);
		}
	}

	protected void addPlausistatusCheckfileToAntragZipFile(ZipOutputStream zipOut) throws IOException {
		File checkFile = fileProvider.getPlausistatusCheckfile();
		if (checkFile != null) {
			zipFileUtil.createZipEntry(zipOut, checkFile.getName(), checkFile);
		}
	}

	/**
	 * Returns the top-level entries of searchDir whose names begin with the prefix, compared
	 * case-sensitively. File.listFiles yields null when the directory cannot be listed, and that
	 * null is passed on to createMultipleEntries unchanged.
	 */
	private File[] getPiFiles(final String fileNamePrefix, String searchDir) {
		File searchDirectory = new File(searchDir);
		File[] piFiles = searchDirectory.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith(fileNamePrefix);
			}
		});
		return piFiles;
	}

	protected void addKommentarFile(ZipOutputStream zipOut) throws IOException {
		File kommentarDatei = new File(kommentarFile.getAbsoluteFilepath());
		// Only the last path segment becomes the entry name, so the comment file lands at the
		// archive root.
		String filename = FilenameUtils.getName(kommentarDatei.getAbsolutePath());
		if (kommentarDatei.exists()) {
			zipFileUtil.createZipEntry(zipOut, filename, kommentarDatei);
		}
	}

}
