/*
 * Finds master-data changes by comparing the current field values with a one-time backup.
 * createBackupOfOriginalStammdaten copies an "SD…save" file from the data directory to
 * ".sdInit.save", but only if that backup does not exist yet, so the first copy is kept.
 * getStammdatenChanges reads that backup as a serialized HashMap of field name to value and looks
 * each field up in the injected TupelListe. It then collects an entry for every field whose
 * trimmed content differs. getInstance returns whatever static injection put into the static
 * field.
 */
package de.evvomex.invekos.stammdaten.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.stammdaten.TupellisteSD;
import de.saarland.lal.ifk.TupelListe;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

@Singleton
public class StammdatenChangesHandler {

	/* ATTRIBUTES */

	@TupellisteSD
	private TupelListe tupellisteSD;

	private SessionInfoContainer sessionInfoContainer;

	private Logger logger = Logger.getLogger(StammdatenChangesHandler.class);

	@Inject
	private static StammdatenChangesHandler instance;

	/* CONSTRUCTORS */

	@Inject
	public StammdatenChangesHandler(@TupellisteSD TupelListe tupellisteSD, SessionInfoContainer sessionInfoContainer) {
		this.tupellisteSD = tupellisteSD;
		this.sessionInfoContainer = sessionInfoContainer;
	}

	/* METHODS */

	public static StammdatenChangesHandler getInstance() {
		return instance;
	}

	/* besorgt Stammdatenbackup, wenn Save-Datei vorhanden */
	public void createBackupOfOriginalStammdaten() {
		File saveFile = null;
		// If several files match, the last one returned by listFiles wins, and listFiles gives no
		// fixed order.
		for (File f : new File(sessionInfoContainer.getPiDataDir()).listFiles()) {
			if (f.getName().startsWith("SD") && f.getName().endsWith(".save")) {
				saveFile = f;
			}
		}
		if (saveFile != null) /* es gibt SD-save-Datei --> erzeuge Backup */
		{
			logger.info("SD-save-Datei wurde gefunden --> erzeuge Backup der Originaldaten.");
			File sdBackupFile = new File(getStammdatenBackupAbsolutePath());
			if (!sdBackupFile
					.exists()) { /* falls es vorher schon ein Stammdatenbackup gab, dann nicht aktualisieren! */
				try {
					// A failed copy is only logged, so no backup exists and getStammdatenChanges
					// later reports no changes at all.
					FileUtils.copyFile(saveFile, new File(getStammdatenBackupAbsolutePath()));
				} catch (IOException e) {
					logger.error("Fehler beim Erzeugen des Save-Datei-Backups!", e);
				}
			}
		} else {
			logger.info("SD-save-Datei wurde nicht gefunden --> es wird kein Backup der Originaldaten erzeugt!");
		}

	}

	private String getStammdatenBackupAbsolutePath() {
		// This name starts with a dot, not "SD", so the scan in createBackupOfOriginalStammdaten
		// never mistakes the backup for a save file.
		return sessionInfoContainer.getPiDataDir() + File.separator + ".sdInit.save";
	}

	public List<ChangedStammdatenEntry> getStammdatenChanges() {
		HashMap<String, String> sdBackup = getStammdatenBackupAsHashMap();
		ArrayList<ChangedStammdatenEntry> sdAenderungen = new ArrayList<ChangedStammdatenEntry>();
		// Only fields stored in the backup are compared, so a field that exists only in the
		// current list is never reported.
		for (String sdFeld : sdBackup.keySet()) {
			String oldValue = sdBackup.get(sdFeld);
			String newValue = null;
			newValue = tupellisteSD.getValue(sdFeld, newValue);

			// Trimming makes whitespace-only differences count as unchanged; for example, "abc "
			// and "abc" yield no entry.
			if (oldValue != null) oldValue = oldValue.trim();
			if (newValue != null) newValue = newValue.trim();

			boolean feldHasChanged = checkIfFeldinhaltHasChanged(oldValue, newValue);
			if (feldHasChanged) {
				ChangedStammdatenEntry e = new ChangedStammdatenEntry();
				e.setFeldname(sdFeld);
				e.setOldValue(oldValue);
				e.setNewValue(newValue);
				sdAenderungen.add(e);
			}
		}

		return sdAenderungen;
	}

	/**
	 * Null and empty are treated alike. Old null with new "" gives false, old "" with new "x"
	 * gives true, and old "x" with new null gives true via equals.
	 */
	private boolean checkIfFeldinhaltHasChanged(String oldValue, String newValue) {
		if (oldValue == null || oldValue.isEmpty()) {
			// oldValue is empty
			if (newValue == null || newValue.isEmpty()) {
				// newValue is empty as well --> return value for no change!
				return false;
			} else // newValue is not empty --> there has been a change!
			{
				return true;
			}
		}
		// oldValue was not empty
		return !(oldValue.equals(newValue)); // in case newValue == null, no NullPointer Exception
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, String> getStammdatenBackupAsHashMap() {
		HashMap<String, String> sdBackup = new HashMap<String, String>();

		// The backup is written when the SD save file is first created (InitializerIFKSL); the GA
		// checks can run before the Stammdaten were ever opened, and then nothing has changed.
		if (!new File(getStammdatenBackupAbsolutePath()).exists()) {
			logger.info("Noch kein Stammdaten-Backup vorhanden --> keine Stammdatenänderungen.");
			return sdBackup;
		}

		FileInputStream fis = null;
		ObjectInputStream ois = null;

		try {
			fis = new FileInputStream(new File(getStammdatenBackupAbsolutePath()));
			ois = new ObjectInputStream(fis);
			sdBackup.clear();
			// If reading or the cast fails, the exception is caught before the assignment, so the
			// empty map from above is returned and no changes are reported.
			sdBackup = (HashMap<String, String>) ois.readObject();

		} catch (Exception e) {
			logger.error("Fehler beim Einlesen der Stammdaten-Backup-Save-Datei!", e);
		} finally {
			try {
				if (ois != null) ois.close();
				if (fis != null) fis.close();
			} catch (IOException e) {
				logger.error("Fehler beim Schlie\u00dfen eines FileStreams!", e);

			}
		}

		return sdBackup;
	}

	public boolean areThereAnyStammdatenChanges() {
		// Each call rereads the backup file and recomputes the full comparison.
		if (getStammdatenChanges().size() > 0) return true;

		return false;
	}

}
