package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.backup.BackupCreator;
import de.evvomex.invekos.asdigital.updates.log.LogFileEntry;
import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.log.UpdateLog;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class UpdateDigesterUtil {

	private BackupCreator backupCreator;
	private SessionInfoContainer sic;
	private UpdateLog updateLog;

	private Logger logger = Logger.getLogger(UpdateDigesterUtil.class);


	@Inject
	public UpdateDigesterUtil(SessionInfoContainer sic, LogFileFactory logFileFactory, BackupCreator backupCreator) {
		this.backupCreator = backupCreator;
		this.sic = sic;
		this.updateLog = logFileFactory.getUpdateLog();
	}


	/**
	 * Diese Methode erstellt einen Sicherungsordner und sichert die Dateien,
	 * deren Endungen für Dateien stehen, die Geometrien enthalten.
	 */
	public void saveShapeFiles() {

		// Sicherungsverzeichnis erzeugen
		String subDir = "pi" + sic.getFilesystemId() + "_" + sic.getVorgangsnummer();
		// Backups go to "pi<filesystemId>_<vorgangsnummer>" below the old PI data directory, e.g.
		// filesystem id 3 and Vorgangsnummer 17 give "pi3_17". mkdirs() is harmless when the
		// directory already exists.
		String subDirPath = sic.getPiDataOld() + File.separator + subDir;
		File bkpDir = new File(subDirPath);
		bkpDir.mkdirs();
		// Kopieren der Dateien
		copyAllShpFilesToBkpDir(bkpDir);

	}

	
	private void copyAllShpFilesToBkpDir(File bkpDir) {

		// The PI data directory must exist; otherwise listFiles returns null and the loop throws.
		for (File f : new File(sic.getPiDataDir()).listFiles()) {

			if (f.isFile()) {

				String fName = f.getName();

				// The extension match is case-sensitive, so for example ".SHP" files are not
				// backed up.
				if ((fName.endsWith(".shp") || fName.endsWith(".shx")
						|| fName.endsWith(".dbf") || fName.endsWith(".prj")
						|| fName.endsWith(".chk"))) {
					try {
						logger.info("Kopiere Datei '" + f.getAbsolutePath() + "' in das Verzeichnis '" + bkpDir.getAbsolutePath() + "'!");
						FileUtils.copyFileToDirectory(f, bkpDir);
					} catch (Exception e) {
						logger.error("Fehler beim Kopieren von Datei '" + f.getAbsolutePath()
								+ "' in das Verzeichnis '" + bkpDir.getAbsolutePath() + "'!", e);
					}
				}

			} else {
				logger.info("Verzeichnis '" + f.getAbsolutePath() + "' wird nicht gesichert!");
			}

		}

	}
	
	
	/**
	 * Diese Methode überprüft, ob die Abhängigkeit eines Updates in Form eines erfolgreich eingespielten Updates vorliegt!
	 * 
	 * @param updateDependency Der Name des Updates, von dem die Installation abhängt.
	 * @return Einen boolschen Wert, <i>true</i>, wenn keine Abhängigkeit besteht oder das abhängige Update bereits eingespielt wurde, andernfalls <i>false</i>.
	 */
	public boolean isDependencySuccessfullyInstalled(String updateDependency) {

		// The literal string "null" counts as no dependency, just like a real null.
		if (updateDependency == null || updateDependency.equals("null"))
			return true;

		boolean successfullyInstalled = false;

		// A missing or empty log entry means not installed, and only the exact status "installed"
		// counts as success.
		LogFileEntry logEntry = updateLog.getLogEntry(updateDependency);

		if (logEntry != null && !logEntry.getEntryAsString().isEmpty()) {

			String status = logEntry.getUpdatestatus();

			if (status.equals("installed")) {
				successfullyInstalled = true;
			}
		}

		return successfullyInstalled;
	}


	/**
	 * Delegiert die Datensicherung an den {@link BackupCreator}.
	 */
	public void createDatensicherung() {
		backupCreator.createDatensicherung();
	}

	

}
