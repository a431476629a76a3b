/*
 * Builds a full backup as a directory and then one archive. createVollsicherung makes a fresh
 * timestamped directory and copies the current year's pidaten folders into a year subdirectory. It
 * then copies the application data folders into a folder named after the desktop data directory.
 * The steps after that must run in order: first the Vollsicherung's own data zipping, then an info
 * file holding a checksum of the unzipped directory, and last the zip of that whole directory. The
 * unzipped directory is deleted only after the archive is complete.
 */
package de.evvomex.invekos.asdigital.vollsicherung.creation;

import de.evvomex.invekos.asdigital.vollsicherung.Vollsicherung;
import de.evvomex.invekos.asdigital.vollsicherung.VollsicherungChecksumCreator;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;

public class VollsicherungCreator {

	/**
	 * The same object is renamed with a new timestamp on every createVollsicherung call and is
	 * returned to the caller, so callers share this instance.
	 */
	private Vollsicherung vollsicherung;
	private VollsicherungFileProvider fileProvider;
	private SessionInfoContainer sessionInfoContainer;
	private ZipFileUtil zipFileUtil;
	private FileUtil fileUtil;
	private VollsicherungChecksumCreator checkSumCreator;

	private Logger logger = Logger.getLogger(VollsicherungCreator.class);
	
	
	public VollsicherungCreator(Vollsicherung vollsicherung, VollsicherungFileProvider fileProvider, SessionInfoContainer sessionContainer, ZipFileUtil zipFileUtil, FileUtil fileUtil,VollsicherungChecksumCreator checkSumCreator) {
		this.vollsicherung = vollsicherung;
		this.fileProvider = fileProvider;
		this.sessionInfoContainer = sessionContainer;
		this.zipFileUtil = zipFileUtil;
		this.fileUtil = fileUtil;
		this.checkSumCreator = checkSumCreator;
	}

	public Vollsicherung createVollsicherung() throws Exception {
		// Must run first: every path below is derived from the name this call generates.
		vollsicherung.generateNameWithTimestamp();
		String sicherungName = vollsicherung.getAbsolutePathOfUnzippedFile();

		/* temporaeres Backupverzeichnis anlegen */
		if (!fileUtil.exists(sicherungName)){
			fileUtil.mkdirs(sicherungName);
		}else{
			// A leftover directory is reported only by returning null without throwing; the
			// command treats null as a failed backup.
			logger.error("Fehler! Das Verzeichnis '"+sicherungName+"' existiert bereits!");
			return null;
		}

		/* Verzeichnis fuer das Pidaten-Backup anlegen */
		String pidatenSubdirForJahr = sicherungName + "pidaten" + File.separator + sessionInfoContainer.getAntragsJahr() + File.separator;

		fileUtil.mkdirs(pidatenSubdirForJahr);
		vollsicherung.setPidatenDirInVollsicherung(sicherungName + "pidaten" + File.separator);

		/* Verzeichnis fuer die Antragsdaten anlegen, benannt wie das Antragsdaten-Verzeichnis */
		String antragsdatenVerzeichnisName = sessionInfoContainer.getAntragsdatenDesktopDir();
		File antragsdatenVerzeichnis = new File(antragsdatenVerzeichnisName);
		// getName keeps only the last path segment, so a desktop directory /home/u/Antragsdaten
		// gives the folder name Antragsdaten inside the backup.
		String antragsdatenVerzeichnisNameOnly = antragsdatenVerzeichnis.getName();

		String antraegeSubdirForJahr = sicherungName + antragsdatenVerzeichnisNameOnly + File.separator;

		fileUtil.mkdirs(antraegeSubdirForJahr);
		vollsicherung.setAntraegeDirInVollsicherung(antraegeSubdirForJahr);

		// Both selection lists stay null, which makes the provider include every applicant and
		// every subfolder.
		List<String> selectedAntragsteller = null;

		List<String> selectedAntraegeDirectories = null;

		addFilesFromPidatenDir(pidatenSubdirForJahr, selectedAntragsteller);

		addFilesFromAntraegeDir(antraegeSubdirForJahr, selectedAntragsteller, selectedAntraegeDirectories);

		zipVollsicherungInhalt();

		prepareVollsicherungInfoFile();

		zipVollsicherung();

		return this.vollsicherung;
	}

	@SneakyThrows
	private void prepareVollsicherungInfoFile() {
		String swVersion = Platform.getProduct().getDefiningBundle().getVersion().toString();
		// The version and ".info" are appended directly to the unzipped path, the same way the
		// subdirectory names are appended, e.g. version 1.2.3 gives <path>1.2.3.info.
		String infoFilename = this.vollsicherung.getAbsolutePathOfUnzippedFile()+swVersion+".info";
		try(FileWriter fw = new FileWriter(infoFilename)){
			// The checksum runs after zipVollsicherungDaten, so it reflects the directory as that
			// call leaves it.
			String fileCheckSum = this.checkSumCreator.createChecksumForUnzippedVollsicherung(this.vollsicherung.getAbsolutePathOfUnzippedFile(),false);
			fw.write(fileCheckSum);
		} catch (IOException e) {
			// Logged and rethrown, so createVollsicherung fails as well; other checked exceptions
			// from the checksum pass through unchecked via @SneakyThrows.
			this.logger.error("Fehler bei der Erzeugung der info-Datei!", e);
			throw e;
		}
	}

	private void addFilesFromPidatenDir(String pidatenSubdirForJahr, List<String> selectedAntragsteller) throws IOException {
		List<File> antragstellerFromPiDir = fileProvider.getFilesFromPidatenDir(selectedAntragsteller);
		for (File antragstellerDir : antragstellerFromPiDir) {
			// Each applicant folder is copied as a whole into the year directory.
			fileUtil.copyDirectoryToDir(antragstellerDir,new File(pidatenSubdirForJahr));
		}
	}

	private void addFilesFromAntraegeDir(String antraegeSubdirForJahr, List<String> selectedAntragsteller, List<String> selectedAntraegeDirectories) throws IOException {
		Map<String, List<File>> antragstellerDatenFromAntraegeDir = fileProvider.getFilesFromAntraegeDir(selectedAntragsteller, selectedAntraegeDirectories);

		for (String dirForAsid : antragstellerDatenFromAntraegeDir.keySet()) {
			// Each map key is a folder name from the provider and becomes a subdirectory name in
			// the backup.
			String antraegeDirForAsid = antraegeSubdirForJahr + dirForAsid + File.separator;
			fileUtil.mkdirs(antraegeDirForAsid);
			for (File antraegeSubdir : antragstellerDatenFromAntraegeDir.get(dirForAsid)) {
				fileUtil.copyDirectoryToDir(antraegeSubdir,new File(antraegeDirForAsid));
			}
		}
	}

	@SneakyThrows
	private void zipVollsicherung() throws FileNotFoundException, IOException {
		String unzippedFilename = this.vollsicherung.getAbsolutePathOfUnzippedFile();
		String zippedFilename = this.vollsicherung.getAbsolutePathOfZippedFile();

		// Failures are logged and rethrown, so createVollsicherung fails as well, and
		// the unzipped directory stays when zipping or completing the archive fails.
		try(ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(new File(zippedFilename)))){
			// The empty prefix puts the children of the unzipped directory at the archive root
			// rather than under the directory's own name.
			zipFileUtil.createMultipleEntries(zipOut, "", new File(unzippedFilename).listFiles());
			zipOut.finish();
			// Deletion comes after finish, so the source directory is only removed once the
			// archive has been fully written.
			fileUtil.forceDelete(new File(unzippedFilename));
		} catch (Exception e) {
			this.logger.error("Fehler beim Zippen der Vollsicherung!",e);
			throw e;
		}
	}

	private void zipVollsicherungInhalt() {
		vollsicherung.zipVollsicherungDaten();
	}
}
