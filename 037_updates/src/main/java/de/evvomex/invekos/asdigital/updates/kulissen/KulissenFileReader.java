/*
 * Reads the update number out of a marker file. The plain variant reads the given path directly,
 * and the encrypted variant first decrypts to a second path and reads that. Reading scans every
 * line and stores the value after '=' from lines starting with updateNr into the passed file
 * object. Failures are only logged, so callers never see an exception.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class KulissenFileReader {

	private Logger logger = Logger.getLogger(KulissenFileReader.class);
	
	
	public void readKulissenUpdateFile(KulissenFile kulissenFile) {
		String kulUpdateFilename = kulissenFile.getAbsoluteFilepath();

		if (kulissenFile.doesKulissenFileExist()) {
			// auslesen
			readFile(kulissenFile, kulUpdateFilename);
		}
		else {
			logger.info("Es existiert keine Datei '" + kulUpdateFilename);
		}
		
	}

	private void readFile(KulissenFile kulissenFile, String kulUpdateFilename) {
			FileReader fr = null;
			BufferedReader br = null;
			
			try {
				fr = new FileReader(new File(kulUpdateFilename));
				br = new BufferedReader(fr);
				
				String line = "";
				// Every matching line overwrites the number, so the last one wins; a line such as
				// 'updateNr = 12' stores '12' after trimming.
				while ((line = br.readLine()) != null) {
					if (line.startsWith("updateNr")) {
						String updateNr = line.split("=")[1].trim();
						kulissenFile.setUpdateNummer(updateNr);
					}
				}
			}
			catch (Exception e) {
				// A matching line without '=' makes split return a single element, so the index 1
				// access throws; that lands here and ends the scan with the number left as it was.
				logger.info("Fehler beim Einlesen der Datei '" + kulUpdateFilename + "'!", e);
			}
			finally {
				try {
					if (br != null) {
						br.close();
					}
					if (fr != null) {
						fr.close();
					}
				}
				catch (Exception e) {
					logger.error("Fehler beim Schließen der Reader!", e);
				}
			}
		
	}

	public void decryptAndReadKulissenUpdateFile(KulissenUpdateInfoFile kulissenFile) {
		if (kulissenFile.doesKulissenFileExist()) {
			// zunächst .kulissenUpdateInfo.info entschlüsseln
			if (kulissenFile.decryptFile()) {
				// auslesen
				readFile(kulissenFile, kulissenFile.getAbsolutePathDecrypted());
			}
			else {
				logger.error("Fehler beim Entschlüsseln der Datei '" + kulissenFile.getAbsoluteFilepath() + "'!");
			}
		}
		else {
			logger.info("Es existiert keine Datei '" + kulissenFile.getAbsoluteFilepath());
		}
		
	}

}
