/*
 * Turns each entry line of a deletion file into an UpdateDeletionFileEntry with a trimmed path and
 * an optional trimmed type, in file order, and returns them collected in one UpdateDeletionFile.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

/**
 * Liest eine .deletion-Datei ein. Je Zeile ein Eintrag "relativer Pfad;Typ" (Pfad relativ zum
 * Anwendungsverzeichnis, Wildcard '*' im Dateinamen erlaubt; Typ "d"/"dir" für ein Verzeichnis,
 * sonst oder ohne Typ eine Datei). Leere Zeilen und Zeilen mit '#' am Anfang werden übergangen.
 */
public class UpdateDeletionFileReader {

	private final Logger logger = Logger.getLogger(UpdateDeletionFileReader.class);

	public UpdateDeletionFile readDeletionFile(String pathToDeletionFile) throws IOException {
		UpdateDeletionFile deletionFile = new UpdateDeletionFile();
		// Files.readAllLines reads UTF-8; a missing or unreadable file throws an IOException to
		// the caller, and an empty file gives an empty result.
		for (String line : Files.readAllLines(Paths.get(pathToDeletionFile))) {
			// '#' marks a comment only in the first column, so a line indented before '#' is read
			// as an entry.
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			// split drops trailing empty fields, so "a;" yields a null type, and any values after
			// the second are ignored; for example, "kulissen/veraltet;d" gives path
			// kulissen/veraltet and type d.
			String[] values = line.split(";");
			UpdateDeletionFileEntry entry = new UpdateDeletionFileEntry();
			entry.setRelativePath(values[0].trim());
			entry.setType(values.length > 1 ? values[1].trim() : null);
			logger.info("Eintrag in '" + pathToDeletionFile + "': " + entry.getRelativePath() + " (Typ " + entry.getType() + ")");
			deletionFile.addUpdateDeletionFileEntry(entry);
		}
		return deletionFile;
	}
}
