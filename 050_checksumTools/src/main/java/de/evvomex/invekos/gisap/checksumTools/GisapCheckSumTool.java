package de.evvomex.invekos.gisap.checksumTools;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>
 * Der GisapCheckSumTool ermöglicht es die Checksummen der für Benutzer
 * veränderbaren Dateien zu berechnen, sowie die berechneten Checksummen zu
 * überprüfen.
 * 
 * <p>
 * Es wird die {@link CheckSumTool#checkMessageDigest(File)} mit
 * entsprechendem Parameter aufgerufen
 *
 */
public class GisapCheckSumTool {

	private static final Logger logger = Logger.getLogger(GisapCheckSumTool.class);
	private final CheckSumTool checksumTool;
	private final FileProvider fileProvider;
	private final SessionInfoContainer sessionInfo;
	private final FileUtil fileUtil;

	@Inject
	public GisapCheckSumTool(CheckSumTool checksumTool, FileProvider fileProvider, SessionInfoContainer sessionInfo,
			FileUtil fileUtil) {
		this.checksumTool = checksumTool;
		this.fileProvider = fileProvider;
		this.sessionInfo = sessionInfo;
		this.fileUtil = fileUtil;
	}

	/**
	 * Befehl an den {@link CheckSumTool}: Checksummen für
	 * {@link FileProvider#getFilesThatNeedChecksums()} berechnen
	 * 
	 * @throws IOException
	 *             {@link IOException}
	 */
	public void createDigestsOfCommitableFiles() throws IOException {

		// Files for which needsChecksum is false get no digest. An IOException aborts the loop, so
		// later files keep their old digest or have none.
		for (File f : fileProvider.getFilesThatNeedChecksums()) {
			logger.debug("Compute Checksum for File '" + f.getName() + "'.");
			if (checksumTool.needsChecksum(f)) {
				logger.debug("create digest:" + f.getAbsolutePath());
				checksumTool.createMessageDigest(f);
			}
		}

	}

	/**
	 * Befehl an den {@link CheckSumTool} für
	 * {@link FileProvider#getFilesThatNeedChecksums()}: Prüfe, ob die
	 * gespeicherten Checksummen mit den änderbaren Dateien übereinstimmen
	 * 
	 * @return {@code true} alles OK, {@code false} = mindestens eine
	 *         Checksumme stimmt nicht
	 * @throws IOException
	 *             {@link IOException}
	 */
	public boolean checkDigestsOfCommitableFiles() throws IOException {

		// Uses the same file set that createDigestsOfCommitableFiles writes digests for, so both
		// must see the same prefixes and directories.
		return checkDigestsOfFiles(fileProvider.getFilesThatNeedChecksums());
	}

	/**
	 * Prüft, ob für alle {@code filesToCheck} korrekte Prüfsummen existieren.
	 * 
	 * @param filesToCheck
	 *            {@link Collection} der zu prüfenden {@link File Dateien}
	 * @return Wahrheitswert, ob alle Prüfsummen zu {@code filesToCheck}
	 *         stimmen.
	 * @throws IOException
	 *             {@link IOException}
	 */
	private boolean checkDigestsOfFiles(Collection<File> filesToCheck) throws IOException {

		// An empty collection, or one where no file needs a checksum, yields true.
		boolean areChecksumsOK = true;

		for (File f : filesToCheck) {
			if (checksumTool.needsChecksum(f)) {
				if (!checksumTool.checkMessageDigest(f)) {
					areChecksumsOK = false;
					// Stops at the first mismatch, so later files are not checked.
					break;
				}
			}
		}

		return areChecksumsOK;
	}

	/**
	 * Prüft die Checksummen der Dateien im Originaldatenverzeichnis.
	 * 
	 * @return {@code true} alles OK, {@code false} = mindestens eine
	 *         Checksumme stimmt nicht
	 * @throws IOException
	 *             {@link IOException}
	 * @see #checkDigestsOfCommitableFiles()
	 */
	public boolean checkDigestsOfOrigFiles() throws IOException {

		// Uses the directory listing from fileUtil instead of the prefix filter of FileProvider.
		// needsChecksum still decides which files are compared.
		Collection<File> filesToCheck = fileUtil.listFilesInDirectory(sessionInfo.getPiOrigDataDir());
		return checkDigestsOfFiles(filesToCheck);
	}

}
