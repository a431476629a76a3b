/*
 * Checks and unpacks encrypted data backups. A backup is decrypted with the @ASSpezifisch cryptor
 * into a zip next to it and unzipped into a sibling directory. It is accepted only if it holds
 * exactly one encrypted .info file whose vorgangNr matches the session's Vorgangsnummer; an
 * environment variable can bypass this comparison. checkIfDatensicherungIsValid runs this whole
 * chain and deletes its temporary zip and directory, while decryptDatensicherung and
 * unzipDatensicherung are also called on their own by the restore code.
 */
package de.evvomex.invekos.gisap.backup;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

@Singleton
public class DatensicherungUtil {

	private final Logger logger = Logger.getLogger(DatensicherungUtil.class);
	
	private final FileCryptor fcWithPw;
	private final FileCryptor fcWithoutPw;
	private final ZipFileUtil zipUtil;
	private final SessionInfoContainer sic;

	@Inject
	public DatensicherungUtil(
			@ASSpezifisch FileCryptor fcWithPw, 
			FileCryptor fcWithoutPw, 
			ZipFileUtil zipUtil,
			SessionInfoContainer sic) {
		this.fcWithoutPw = fcWithoutPw;
		this.fcWithPw = fcWithPw;
		this.zipUtil = zipUtil;
		this.sic = sic;
	}
	
	/**
	 * Diese Methode entschlüsselt die Datensicherung, entzippt sie und prüft innerhalb der entzippten Datensicherung die info-Datei.
	 * Die temporären Dateien werden anschließend wieder gelöscht.
	 * @param filePath
	 * @return true, wenn die Datensicherung eingespielt werden darf
	 */
	public boolean checkIfDatensicherungIsValid(String filePath) {
		File fileUnzipped = null;
		String decryptedDatensicherung = null;
		try {
			// Any exception in this chain yields false; the finally block still removes whatever
			// temporary zip and directory were created.
			decryptedDatensicherung = decryptDatensicherung(new File(filePath));
			fileUnzipped = unzipDatensicherung(decryptedDatensicherung);
			return checkValidityOfUnzippedDatensicherung(fileUnzipped);
		}catch(Exception e) {
			logger.error("Fehler beim Entschlüsseln und Untersuchen der Datensicherung!", e);
			return false;
		}finally {
			logger.info("Entzippte Datensicherung wegl\u00f6schen...");
			// Unzipped files
			if(fileUnzipped != null && fileUnzipped.exists()) {
				// A plain delete succeeds only for an empty directory, so forceDelete follows
				// while the unpacked tree still exists.
				fileUnzipped.delete();
				if(fileUnzipped.exists()) {
					try {
						org.apache.commons.io.FileUtils.forceDelete(fileUnzipped);
					} catch (Exception e) {
						logger.error("Fehler beim Wegl\u00f6schen der entzippten Datensicherung!", e);
					}
				}
			}
			// Decrypted File
			logger.info("Entschl\u00fcsselte Datensicherung wegl\u00f6schen...");
			if(decryptedDatensicherung != null) {
				new File(decryptedDatensicherung).delete();
				if(new File(decryptedDatensicherung).exists()) {
					try {
						org.apache.commons.io.FileUtils.forceDelete(new File(decryptedDatensicherung));
					} catch (Exception e) {
						logger.error("Fehler beim Wegl\u00f6schen der entschl\u00fcsselten Datensicherung!", e);
					}
				}
			}
		}
	}
	
	
	/**
	 * Prüft die entzippte Datensicherung anhand der enthaltenen .info-Datei: <br>
	 * - es muss genau eine .info-Datei enthalten sein <br>
	 * - die Vorgangsnummer in der .info-Datei muss mit der Vorgangsnummer der Anwendung übereinstimmen
	 * Die .info-Datei ist verschlüsselt.
	 * 
	 * @param fileUnzipped
	 * @return true, wenn die Datensicherung eingespielt werden darf
	 */
	public boolean checkValidityOfUnzippedDatensicherung(File fileUnzipped) {
		File infoFile = getContainedInfofile(fileUnzipped);
		
		if(infoFile != null) {
			String vorgangNrInfofile = getVorgangNummerInInfofile(infoFile);
			String vorgangNrAnwendung = sic.getVorgangsnummer();
			// Both numbers arrive as strings, and the literal "null" marks a missing number: two
			// "null" values match, while "null" against a number does not.
			if(vorgangNrInfofile.equals("null")) {
				if(vorgangNrAnwendung.equals("null")) {
					return true;
				}else {
					return false;
				}
			}else {
				if(vorgangNrAnwendung.equals("null")) {
					return false;
				}else {
					// The numeric comparison ignores leading zeros, e.g. vorgangNr=0042 in the
					// info file matches an application value of 42; a non-numeric value throws
					// NumberFormatException, which checkIfDatensicherungIsValid turns into false.
					Integer vorgangNrInInfofile = Integer.valueOf(vorgangNrInfofile);
					Integer vorgangNrInAnwendung = Integer.valueOf(vorgangNrAnwendung);
					if(vorgangNrInInfofile.equals(vorgangNrInAnwendung)) {
						return true;
					}else {
						return false;
					}
				}
			}
		}else {
			logger.info("Keine info-Datei in Datensicherung enthalten! Datensicherung wird nicht eingespielt");
			return false;
		}
	}

	/**
	 * Ausnahme: wenn true zurückgegeben wird, soll die Prüfung auf Gleichheit der Vorgangsnummern nicht stattfinden; 
	 *  ist die Umgebungsvariable "IGNORE_VAK_NUMBER" gesetzt und ungleich "false",
	 * soll die VAK-Nummer *NICHT* berücksichtigt werden
	 * @return
	 */
	public boolean shallVAKNumberBeIgnored() {
		String ignoreVAKNr = System.getenv("IGNORE_VAK_NUMBER");
		// Any value other than exactly "false" bypasses the check, e.g. "FALSE" or "0"; an unset
		// variable keeps it.
		if(ignoreVAKNr != null && !ignoreVAKNr.equals("false")) {
			logger.info("VAK-Nummer soll ignoriert werden!");
			return true;
		}else {
			logger.info("VAK-Nummer soll nicht ignoriert werden!");
			return false;
		}
	}
	
	/**
	 * Entzippen der übergebenen Datei
	 * @param decryptedFile übergebene (entschlüsselte) Datei
	 * @return entzipptes Verzeichnis
	 */
	public File unzipDatensicherung(String decryptedFile) {
		// For /tmp/sich.zip this creates /tmp//sich/, since getFullPath already ends in a
		// separator, and passes /tmp/ and sich to the unzip helper.
		String unzippedFile = FilenameUtils.getFullPath(decryptedFile)+File.separator+FilenameUtils.getBaseName(decryptedFile)+File.separator;
		new File(unzippedFile).mkdirs();
		String pathToZip = FilenameUtils.getFullPath(decryptedFile);
		String unzippedFilename = FilenameUtils.getBaseName(decryptedFile);
		return zipUtil.unzip(pathToZip, unzippedFilename);
	}

	private File getContainedInfofile(File fileUnzipped) {
		File infoFile = null;
		// With a null directory filter only the top level of the unpacked backup is searched, so
		// an .info file in a subdirectory is not found.
		Collection<File> infoFiles = FileUtils.listFiles(fileUnzipped, new WildcardFileFilter("*.info"), null);
		if(infoFiles != null) {
			// More than one .info file rejects the backup, and none at all yields null through the
			// empty iterator.
			if(infoFiles.size() > 1) {
				logger.info("Es wurden mehr als eine info-Datei in der Datensicherung gefunden! Irgendwas ist fehlerhaft, Datensicherung darf nicht eingespielt werden!");
				return null;
			}else {
				Iterator<File> iter = infoFiles.iterator();
				if(iter.hasNext()) {
					infoFile = iter.next();
				}
			}
			return infoFile;
		}else {
			return null;
		}
	}

	private String getVorgangNummerInInfofile(File infoFile) {
		String vorgangNr = null;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			// The decrypted copy is written beside the info file with the suffix .tmp, inside the
			// unpacked backup.
			String decryptedInfofile = infoFile.getAbsolutePath() + ".tmp";
			fcWithoutPw.decrypt(infoFile.getAbsolutePath(), decryptedInfofile);
			fr = new FileReader(new File(decryptedInfofile)); 
			br = new BufferedReader(fr);
			String line = "";
			while((line = br.readLine()) != null) {
				// The last line starting with vorgangNr wins; "vorgangNr = 17" yields 17 after
				// trim, and null is returned when no such line exists.
				if(line.startsWith("vorgangNr")) {
					vorgangNr = line.split("=")[1].trim();
				}
			}
			return vorgangNr;
		} catch (Exception e) {
			logger.error("Fehler beim Entschlüsseln der info-Datei '"+infoFile.getAbsolutePath()+"'!", e);
			return null;
		}finally {
			try {
				if(br != null)br.close();
				if(fr != null) fr.close();
			} catch (Exception e) {
				logger.error("Fehler beim Schließen der Reader!", e);
			}
		}
	}

	public String decryptDatensicherung(File datensicherung) {
		try {
			String encryptedFile = datensicherung.getAbsolutePath();
			// For /data/sich.dat the target is /data//sich.zip, and java.io.File normalizes the
			// doubled separator, so the check below compares real paths; /data/sich.zip becomes
			// /data//sich_entschluesselt.zip.
			String decryptedFile = FilenameUtils.getFullPath(encryptedFile)+File.separator+FilenameUtils.getBaseName(encryptedFile) + ".zip";
			// If the encrypted file already ends in ".zip", a different name is used for the decrypted file.
			if(new File(decryptedFile).equals(datensicherung.getAbsoluteFile())) {
				decryptedFile = FilenameUtils.getFullPath(encryptedFile)+File.separator+FilenameUtils.getBaseName(encryptedFile) + "_entschluesselt.zip";
			}
			logger.info("Datensicherung tempor\u00e4r entpacken nach '" + decryptedFile +"'!");
			boolean wasDecryptionSuccessful = fcWithPw.decrypt(encryptedFile, decryptedFile);
			logger.info("decrypt of " + datensicherung + (wasDecryptionSuccessful ? " succesful" : " failed"));
			// The target path is returned whether or not decryption succeeded, and it is also
			// registered for deletion at JVM exit, besides the explicit deletes done by callers.
			new File(decryptedFile).deleteOnExit();
			return decryptedFile;
		}catch(Exception e) {
			logger.error("Fehler beim Entschl\u00fcsseln der Datensicherung!", e);
			return null;
		}
	}
}
