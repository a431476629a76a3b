/*
 * Reads a vorgang csv file line by line. Each line is checked by VorgangCsvFileValidityChecker,
 * and valid entries are copied into the shared VorgangCsvFile that VorgangCsvFileUtil later
 * queries.
 */
package de.evvomex.invekos.asdigital.sl.csv;

import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class VorgangCsvFileReader {
	private VorgangCsvFile vorgangCsvFile;
	private VorgangCsvFileValidityChecker validityChecker;
	private Logger logger = Logger.getLogger(VorgangCsvFileReader.class);

	@Inject
	public VorgangCsvFileReader(VorgangCsvFile vorgangCsvFile, VorgangCsvFileValidityChecker validityChecker) {
		this.vorgangCsvFile = vorgangCsvFile;
		this.validityChecker = validityChecker;
	}

	/**
	 * Expects a line already accepted by the checker, which guarantees at least four ';'-separated
	 * fields. The fields are trimmed here, but the checker saw them untrimmed. The number is
	 * stored as both vorgangNr and code, and exists is set to true. Each accepted line overwrites
	 * earlier values, so the last valid line wins.
	 */
	protected void handleVorgangCsvFileEntry(String line) {
		logger.trace("Handle Eintrag '" + line + "' in vorgang.csv-Datei...");
		String[] csvValues = line.split(";");
		String vorgangNr = csvValues[0].trim();
		String bezeichnung = csvValues[1].trim();
		String von = csvValues[2].trim();
		String bis = csvValues[3].trim();
		vorgangCsvFile.setVorgangNr(vorgangNr);
		vorgangCsvFile.setCode(vorgangNr);
		vorgangCsvFile.setBezeichnung(bezeichnung);
		vorgangCsvFile.setBis(bis);
		vorgangCsvFile.setVon(von);
		vorgangCsvFile.setExists(true);
	}

	/**
	 * Returns true only if every non-comment line is valid. Reading stops at the first invalid
	 * line, but values copied from earlier valid lines stay in the shared object. An empty line is
	 * not skipped: it splits into one element and is rejected. I/O errors are logged and give
	 * false.
	 */
	public boolean readVorgangCsvFile(File csvFile) {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(csvFile);
			br = new BufferedReader(fr);
			String line = "";
			while ((line = br.readLine()) != null) {
				// Lines starting with '#' are comments and are never validated.
				if (!line.startsWith("#")) {
					if (validityChecker.checkVorgangCsvEntry(line)) {
						handleVorgangCsvFileEntry(line);
					} else {
						logger.error("Fehler beim Einlesen der csv-Datei '" + csvFile.getAbsolutePath()
								+ ": Ungültige Inhalte entdeckt! Datei wird nicht verarbeitet!");
						return false;
					}
				} else {
					logger.trace("ignoriere folgende Zeile beim Einlesen der vorgang.csv-Datei: " + line);
				}
			}
			return true;
		} catch (Exception e) {
			logger.error("Fehler beim Einlesen der csv-Datei '" + csvFile.getAbsolutePath() + "'!", e);
			return false;
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				logger.error("Fehler beim Schliessen der Deskriptor-Reader!", e);
			}
		}
	}

	/**
	 * Clears the fields and marks the entry as absent, so the existence checks in
	 * VorgangCsvFileUtil report false.
	 */
	public void createEmptyVorgangCsvFile() {
		vorgangCsvFile.setBezeichnung(null);
		vorgangCsvFile.setBis(null);
		vorgangCsvFile.setVon(null);
		vorgangCsvFile.setVorgangNr(null);
		vorgangCsvFile.setExists(false);
	}
}
