package de.evvomex.invekos.gisap.checksumTools;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Der {@link FileProvider} findet die Geodaten in einem angegebenen
 * Verzeichnis. Die ermittelten Dateien können entsprechenden Aufgaben
 * zugeführt werden (z.B. für die Bearbeitung in GISAP verwendet werden).
 * 
 * @see PiSpecificFileNames
 *
 */
public abstract class FileProvider {

	/**
	 * Public file name prefixes; this class itself never adds them to
	 * prefixesOfByUserChangeableFiles.
	 */
	public static final String KORREKTUR_SHAPEFILE_PREFIX = "korrektur_pi";
	public static final String VAK_SHAPEFILE_PREFIX = "vak";

	private final Logger logger = Logger.getLogger(FileProvider.class);

	/**
	 * Read on every call of getPlausistatusCheckfile and getInfoFile, so it must be set by then.
	 */
	protected SessionInfoContainer sessionInfoContainer;

	protected final CheckSumTool checksumTool;
	protected PiSpecificFileNames piSpecificFileNames;

	/**
	 * {@link #getPrefixesOfByUserChangeableFiles()}
	 */
	protected final Set<String> prefixesOfByUserChangeableFiles = new HashSet<>();

	/**
	 * {@link #addAdditionalUserChangeableFilePrefix(String)}
	 */
	private final Collection<String> additionalUserChangeableFilesPrefixes = new ArrayList<>();

	/**
	 * Zusätzliche Verzeichnisse, deren änderbare Dateien ebenfalls
	 * Checksummen benötigen
	 */
	private final List<String> additionalDirectoriesNeedingChecksums = new ArrayList<String>();

	/**
	 * <em>Wichtig</em>: {@link SessionInfoContainer} muss bereits
	 * instanziiert sein
	 * 
	 * @param sessionInfoContainer
	 *            {@link SessionInfoContainer}
	 * @param checksumTool
	 *            {@link CheckSumTool}
	 * @param piSpecificFileNames
	 *            {@link PiSpecificFileNames}
	 */
	protected FileProvider(SessionInfoContainer sessionInfoContainer, CheckSumTool checksumTool,
			PiSpecificFileNames piSpecificFileNames) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.checksumTool = checksumTool;
		this.piSpecificFileNames = piSpecificFileNames;
	}

	/**
	 * Fügt ein Verzeichnis hinzu, dessen änderbare Dateien ebenfalls
	 * Checksummen benötigen
	 * 
	 * @param pathToDirectory
	 *            {@link String}
	 */
	public void addAdditionalDirectoriesNeedingChecksums(String pathToDirectory) {
		// Duplicates are kept: a directory added twice is listed twice, and its files appear twice
		// in getFilesThatNeedChecksums.
		additionalDirectoriesNeedingChecksums.add(pathToDirectory);
	}

	/**
	 * @param prefix
	 *            {@link String}
	 */
	public void addPrefixOfByUserChangeableFiles(String prefix) {
		// Merged like the additional prefixes, so the default prefixes are still initialized.
		additionalUserChangeableFilesPrefixes.add(prefix);
	}

	/**
	 * @return {@code Liste} mit {@link File Dateien}, für die eine
	 *         Checksumme berechnet werden soll
	 */
	public List<File> getFilesThatNeedChecksums() {
		// The subclass result is extended in place, so it must be a modifiable list; otherwise
		// addAll throws UnsupportedOperationException.
		List<File> changeableFilesFromPiDataDir = getChangeableFilesFromPiDataDir(false);
		for (String directoryNeedingChecksums : additionalDirectoriesNeedingChecksums) {
			File[] filesInDirectoryNeedingChecksum = getByUserChangeableFiles(directoryNeedingChecksums);
			// listFiles returns null when the directory does not exist or cannot be read; such
			// directories are skipped without a message.
			if (filesInDirectoryNeedingChecksum != null) {
				changeableFilesFromPiDataDir.addAll(Arrays.asList(filesInDirectoryNeedingChecksum));
			}
		}
		return changeableFilesFromPiDataDir;
	}

	/**
	 * Konkretisiert {@link #getFilesThatNeedChecksums()}
	 * 
	 * @param isSearchForDigests
	 *            {@code true} = Checksummendateien einschließen,
	 *            {@code false} = Checksummendateien ausschließen
	 * @return änderbare {@link File Dateien} aus dem Datenverzeichnis
	 */
	protected abstract List<File> getChangeableFilesFromPiDataDir(boolean isSearchForDigests);

	/**
	 * @see #getChangeableFilesFromPiDataDir(boolean)
	 * @return Liste mit änderbaren {@link File Dateien} einschließlich der
	 *         Checksummendateien
	 */
	public List<File> getChangeableFilesIncludingChecksums() {
		return getChangeableFilesFromPiDataDir(true);
	}

	/**
	 * @return {@code Liste} mit {@link File Dateien}, die bei einem Reset
	 *         erhalten bleiben sollen
	 */
	public abstract ArrayList<File> getFilesForReset();

	/**
	 * @return {@code Liste} mit {@link File Dateien}, die in das GML (Export)
	 *         packt werden sollen
	 */
	public abstract Collection<File> getGmlXmlFilesForExport();

	/**
	 * @return {@code Liste} mit {@link File Dateien}, die in ein Backup packt
	 *         werden sollen (Import)
	 */
	public abstract ArrayList<File> getFilesForBackup();

	/**
	 * Muss für den Versand überschrieben werden
	 * 
	 * @return {@code Liste} mit {@link File Dateien}, die in ein Backup packt
	 *         werden sollen (Versand)
	 */
	public ArrayList<File> getFnnFilesForVersand() {
		// Returns null, not an empty list, unless a subclass overrides it, so callers must check
		// for null.
		return null;
	}

	public abstract String getShpDir();

	public abstract File getAntragsdatenFile(String piDataDir, int forYear);

	public abstract File[] getFilesForDatensicherung(String piSessionDir);

	/**
	 * Hier werden neue Prefixes gesetzt oder changeable Prefixes für die
	 * {@link #prefixesOfByUserChangeableFiles} gesetzt
	 */
	protected abstract void initPrefixesOfByUserChangeableFiles();

	/**
	 * Liefert die Dateinamen darstellenden {@link String String Objekte}, die
	 * die ersten Namensteile von durch einen Nutzer änderbare Dateien darstellen.
	 * PRECONDITION: {@link #sessionInfoContainer} gesetzt
	 * 
	 * @return {@link Collection} mit {@link String Dateinamen Prefixen}
	 */
	public Collection<String> getPrefixesOfByUserChangeableFiles() {

		// Initialization runs lazily and only while the set is empty; if it adds nothing, it runs
		// again on the next call.
		if (prefixesOfByUserChangeableFiles.isEmpty())
			initPrefixesOfByUserChangeableFiles();

		// The additional prefixes are merged on every call, with duplicates dropped by the set.
		// The returned collection is the field itself, so changes by the caller affect later
		// checks.
		prefixesOfByUserChangeableFiles.addAll(additionalUserChangeableFilesPrefixes);

		return prefixesOfByUserChangeableFiles;
	}

	/**
	 * 
	 * @param name
	 *            Beginnt {@link String} mit einem für durch einen Benutzer
	 *            änderbare Dateien charakteristischen Dateinamenprefix?
	 * @return {@code true} , wenn {@link String} mit einem charakteristischen
	 *         Prefix beginnt
	 */
	public boolean startsWithPrefixOfUserChangeableFiles(String name) {

		boolean startsWithPrefixOfUserChangeableFiles = false;

		// An empty prefix matches every name, since startsWith("") is always true; with no
		// prefixes at all, nothing matches.
		for (String prefixOfUserChangeableFile : getPrefixesOfByUserChangeableFiles()) {
			if (name.startsWith(prefixOfUserChangeableFile)) {
				startsWithPrefixOfUserChangeableFiles = true;
				break;
			}
		}

		return startsWithPrefixOfUserChangeableFiles;
	}

	/**
	 * Liefert alle in einem Verzeichnis befindlichen Dateien, für die
	 * {@link #startsWithPrefixOfUserChangeableFiles(String)}
	 * {@code == true} ist
	 * 
	 * @param dir
	 *            {@link String}
	 * @return {@code Array} der {@link File Dateiobjekte}, die änderbar sind
	 */
	protected File[] getByUserChangeableFiles(String dir) {

		File shpDirectory = new File(dir);

		// Only the bare file name is tested, not the path. The result is null if dir is not a
		// readable directory.
		File[] changeableFilesFromPiDataDir = shpDirectory.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {

				return startsWithPrefixOfUserChangeableFiles(name);
			}
		});

		return changeableFilesFromPiDataDir;
	}

	/**
	 * @return {@link File} die Plausistatus zusammenfasst
	 */
	public File getPlausistatusCheckfile() {

		// The path is built by plain concatenation with no separator added, so getPiOrigDataDir
		// must end with one: "/orig/" and id 7 give "/orig/pi7_check.cry".
		File checkFile = new File(sessionInfoContainer.getPiOrigDataDir() + "pi"
				+ sessionInfoContainer.getFilesystemId() + "_check.cry");

		if (!checkFile.exists()) {
			logger.info("Die angeforderte Datei \'" + checkFile.getAbsolutePath() + "' existiert nicht!");
			// Returns null when the file is missing, so callers must check for null.
			return null;
		}
		return checkFile;
	}

	/**
	 * @return Datei mit Infos zu Prüfung/Ausgleich
	 */
	public File getInfoFile() {

		// Same naming rule as the check file: "/orig/" and id 7 give "/orig/pi7.info".
		File infoFile = new File(sessionInfoContainer.getPiOrigDataDir() + "pi"
				+ sessionInfoContainer.getFilesystemId() + ".info");

		if (!infoFile.exists()) {
			logger.info("Die angeforderte Datei \'" + infoFile.getAbsolutePath() + "' existiert nicht!");
			return null;
		}
		return infoFile;
	}

	/**
	 * @return Liste mit .shp und .dbf Files, die exportiert werden sollen
	 */
	public abstract List<File> getShpAndDbfFilesForExport();

	/**
	 * Fügt {@code filePrefix} zu den Präfixen hinzu, die die für einen
	 * Benutzer veränderbaren Dateien kennzeichnen
	 * 
	 * @param filePrefix
	 *            {@link String}
	 */
	public void addAdditionalUserChangeableFilePrefix(String filePrefix) {
		// Takes effect on the next getPrefixesOfByUserChangeableFiles call, even after
		// initialization, because this list is merged on every call.
		additionalUserChangeableFilesPrefixes.add(filePrefix);
	}
}
