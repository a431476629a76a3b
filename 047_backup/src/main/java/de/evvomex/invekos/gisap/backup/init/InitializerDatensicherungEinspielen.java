/*
 * Restores a data backup at startup when a marker file named data.backup exists in the session's
 * data directory. initialize reads the marker's path and type lines into two fields, checks that
 * the named backup file exists, and hands both to the restore utility. Once a restore is
 * attempted, the marker is deleted whatever the outcome, and the user sees a success or error
 * dialog. The two fields are set only by readMarkerFile, so it must run before the restore step.
 */
package de.evvomex.invekos.gisap.backup.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class InitializerDatensicherungEinspielen implements Initializer {

	private final SessionInfoContainer sessionInfoContainer;
	private final MessageBoxCreator mbox;
	private final Logger logger = Logger
			.getLogger(InitializerDatensicherungEinspielen.class);
	private final DatenEinspielenUtil datenEinspielenUtil;
	private String datensicherungName;
	private String datensicherungType;

	@Inject
	public InitializerDatensicherungEinspielen(
			final SessionInfoContainer sessionInfoContainer,
			final MessageBoxCreator mbox,
			final DatenEinspielenUtil datenEinspielenUtil) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.mbox = mbox;
		this.datenEinspielenUtil = datenEinspielenUtil;
	}

	@Override
	public void initialize() throws Exception {
		final String piDir = sessionInfoContainer.getPiDataDir();
		// deleteDataBackupMarker rebuilds this same path, so the two expressions must stay
		// identical.
		final String markerFile = piDir + File.separator + "data.backup";

		if (istDatensicherungVorhanden(markerFile)) {
			logger.info("Datei '" + markerFile
					+ "' existiert! Datensicherung wird eingespielt!");
			readMarkerFile(markerFile);
			// If the marker had no path line, the name stays null, so no restore runs, no dialog
			// appears and the marker stays in place.
			final File datensicherung = getDatensicherungFile(datensicherungName);
			if (datensicherung != null) {
				datensicherungEinspielen(datensicherung);
			}
		}
	}

	private boolean istDatensicherungVorhanden(final String markerFile) {
		return new File(markerFile).exists();
	}

	private File getDatensicherungFile(final String datensicherungAbsolutPath) {
		if (datensicherungAbsolutPath != null
				&& new File(datensicherungAbsolutPath).exists()) {
			logger.info("Datensicherung gefunden: " + datensicherungAbsolutPath);
			return new File(datensicherungAbsolutPath);
		} else {
			logger.info("Datensicherung mit Name '" + datensicherungAbsolutPath
					+ "' konnte nicht gefunden werden!");
			return null;
		}
	}

	// Marker-Datei enthält Zeilen der Form "path=..." und "type=..."
	private void readMarkerFile(final String markerFile) {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(new File(markerFile));
			br = new BufferedReader(fr);
			String line = "";
			while ((line = br.readLine()) != null) {
				if (line.startsWith("path")) {
					// split("=")[1] keeps only the text between the first and second '=', so
					// "path=a=b" yields "a"; a line without '=' throws, the catch below logs it,
					// and values already read are kept.
					this.datensicherungName = line.split("=")[1].trim();
				} else if (line.startsWith("type")) {
					this.datensicherungType = line.split("=")[1].trim();
				}
			}
		} catch (final Exception e) {
			logger.error("Fehler beim Lesen der Marker-Datei '" + markerFile
					+ "'!", e);
		} finally {
			try {
				if (br != null) {
					// Closing the BufferedReader also closes the FileReader it wraps.
					br.close();
				}
			} catch (final Exception e) {
				logger.error("Fehler beim Schließen des BufferedReaders!", e);
			}
		}

	}

	private void datensicherungEinspielen(final File datensicherung) {
		boolean sicherungEingespielt = false;
		try {
			sicherungEingespielt = datenEinspielenUtil.datensicherungEinspielen(
					datensicherung, datensicherungType);
		} finally {
			// Because this is in finally, the marker is removed and the error dialog shown even if
			// the utility throws; that exception still propagates out of initialize afterwards.
			deleteDataBackupMarker();
			if (sicherungEingespielt) {
				mbox.showOKDialog(
						"Ihre ausgewählte Datensicherung wurde erfolgreich eingespielt!",
						"Sicherung eingespielt");
			} else {
				mbox.showErrorDialog(
						"Die von Ihnen ausgewählte Datensicherung konnte nicht eingespielt werden! Versuchen Sie es erneut. \n"
								+ "Bei anhaltenden Problemen wenden Sie sich bitte an Ihr zuständiges Amt!",
						"Datensicherung einspielen fehlgeschlagen");
			}
		}
	}

	private void deleteDataBackupMarker() {
		final String piDir = sessionInfoContainer.getPiDataDir();
		final String markerFile = piDir + File.separator + "data.backup";

		// Marker löschen
		if (new File(markerFile).exists()) {
			// Datei löschen
			new File(markerFile).delete();
		}
	}

}
