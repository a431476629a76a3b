/*
 * Manages the text file that holds a user's support comment, which can be written, deleted, or
 * moved into the sent-messages support directory. Subclasses choose the filename prefix through
 * getAbsoluteFilepath(). The path lies in the created-documents directory and ends with the
 * generator's current support-info suffix plus .txt, so write, delete and move reach the same file
 * only while that suffix stays unchanged.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public abstract class BasicKommentarFile {
	protected SessionInfoContainer sessionInfoContainer;

	protected SupportInfoFilenameGenerator filenameGenerator;

	private Logger logger = Logger.getLogger(BasicKommentarFile.class);

	public BasicKommentarFile(SessionInfoContainer sessionInfoContainer,
			SupportInfoFilenameGenerator filenameGenerator) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.filenameGenerator = filenameGenerator;
	}

	public abstract String getAbsoluteFilepath();

	/**
	 * Directory D, prefix P and suffix S give D/PS.txt.
	 */
	public String getAbsoluteFilepath(String filenamePrefix) {
		return sessionInfoContainer.getErstellteDokumenteDirectory() + File.separator + filenamePrefix
		+ filenameGenerator.getCurrentSupportInfoFilenameSuffix() + ".txt";
	}

	public void writeSupportInfoKommentarFile(String kommentar, String emailAdresse) {
		logger.info("Schreibe Kommentardatei...");
		String filename = getAbsoluteFilepath();
		try {
			// FileWriter replaces any earlier content and uses the platform default charset. An
			// IOException is only logged.
			FileWriter fw = new FileWriter(new File(filename));
			fw.write(kommentar);
			// The email address is appended after three line breaks, and only when it is non-null
			// and non-empty.
			if (emailAdresse!=null && !emailAdresse.isEmpty()) {
				fw.write("\n\n\n");
				fw.write("Angegebene Email-Adresse: " + emailAdresse);
			}
			fw.close();
		} catch (IOException e) {
			logger.error("Fehler beim Erzeugen der Datei '" + filename + "'!", e);
		}
	}

	public void deleteKommentarFile() {
		logger.info("Lösche Kommentardatei...");
		String filename = getAbsoluteFilepath();
		// Deletion escalates: a plain delete comes first, FileUtils.forceDelete follows if the
		// file still exists, and a final check logs which outcome occurred.
		if (new File(filename).exists()) {
			new File(filename).delete();
		}
		if (new File(filename).exists()) {
			try {
				FileUtils.forceDelete(new File(filename));
			} catch (Exception e) {
				logger.error("Fehler beim Löschen der Datei '" + filename + "'!", e);
			}
		}
		if (new File(filename).exists()) {
			logger.info("Kommentar-Datei existiert immernoch...");
		} else {
			logger.info("Kommentar-Datei konnte gelöscht werden...");
		}
	}

	public void moveKommentarFileToVersendeteNachrichtenDirectory() {

		String curr = getAbsoluteFilepath();
		String versendetDir = sessionInfoContainer.getGesendeteNachrichtenSupportDirectory();

		try {
			if (new File(curr).exists()) {
				// With createDestDir set to true the target directory is created if it is missing.
				// The move throws an IOException if a file of the same name already exists there,
				// and that exception is logged.
				FileUtils.moveFileToDirectory(new File(curr), new File(versendetDir), true);
			} else {
				logger.info("Keine Kommentar-Datei zum Verschieben vorhanden...");
			}
		} catch (IOException e) {
			logger.error("Fehler beim Verschieben der Datei '" + curr + "'!", e);
		}
	}

}
