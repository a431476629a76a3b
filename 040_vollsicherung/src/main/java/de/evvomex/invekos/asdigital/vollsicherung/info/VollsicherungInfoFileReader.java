/*
 * Turns a line-oriented key=value info file into a VollsicherungInfoFile. The keys Date,
 * Vollsicherung, Success and restoredUsers go to the matching setters, and other keys are skipped.
 * Any failure, whether from I/O or a malformed line, is logged and returned as null, which callers
 * must check.
 */
package de.evvomex.invekos.asdigital.vollsicherung.info;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class VollsicherungInfoFileReader {

	private Logger logger;
	/**
	 * Replaced at the start of each readInfoFile call, so it holds the most recent result.
	 */
	private VollsicherungInfoFile vollsicherungInfoFile;

	// ===================================================================================
	// Konstruktor
	// ===================================================================================

	public VollsicherungInfoFileReader() {
		logger = Logger.getLogger(VollsicherungInfoFileReader.class);
	}

	// ===================================================================================
	// Infodatei einlesen
	// ===================================================================================

	public VollsicherungInfoFile readInfoFile(File infoFile) {

		try {
			vollsicherungInfoFile = new VollsicherungInfoFile();

			try (FileReader fr = new FileReader(infoFile); BufferedReader br = new BufferedReader(fr);) {

				String line = null;

				while ((line = br.readLine()) != null) {

					// A line without '=' aborts the whole read, and so does "key=" or an empty
					// line, because split drops trailing empty parts and index [1] then throws.
					// For "a=b=c" the value is only "b".
					String key = line.split("=")[0].trim();
					String value = line.split("=")[1].trim();

					switch (key) {

					case "Date":
						vollsicherungInfoFile.setTimestamp(value);
						break;

					case "Vollsicherung":
						vollsicherungInfoFile.setVollsicherungName(value);
						break;

					case "Success":
						vollsicherungInfoFile.setSuccess(value);
						break;

					case "restoredUsers":
						vollsicherungInfoFile.setRestoredAntragsteller(value);
						break;

					default:
						break;
					}
				}

			}

		} catch (Exception ex) {
			// Returning null instead of a partly filled object tells the caller the file is
			// unusable.
			logger.error("Fehler beim Einlesen der Info-Datei '" + infoFile.getAbsolutePath() + "'...");
			return null;
		}

		return vollsicherungInfoFile;
	}
}
