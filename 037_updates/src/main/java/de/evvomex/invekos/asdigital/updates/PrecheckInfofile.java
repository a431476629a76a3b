package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersion;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;

/**
 * Klasse zum Lesen und Erzeugen der für jedem Projekt benötigten info-Datei.
 *
 */
@Singleton
public class PrecheckInfofile {

	private final Logger logger = Logger.getLogger(PrecheckInfofile.class);

	private final SessionInfoContainer sessionInfoContainer;

	private final IvkGISFileManager ivkGisFileManager;

	private final Antragsteller antragsteller;
	
	private final FileCryptor fileCryptor;

	private String swVersion;

	private String vorgangNr;

	/**
	 * Set before reading, so readInfofile reads at most once per instance, even when decryption or
	 * reading fails.
	 */
	private boolean isInitialized;

	private static final String VORGANGNR			= "vorgangNr";

	private static final String SOFTWAREVERSION		= "softwareVersion";

	@Inject
	public PrecheckInfofile(SessionInfoContainer sessionInfoContainer, IvkGISFileManager ivkGisFileManager, Antragsteller antragsteller, FileCryptor fileCryptor) {
		super();
		this.sessionInfoContainer = sessionInfoContainer;
		this.ivkGisFileManager = ivkGisFileManager;
		this.antragsteller = antragsteller;
		this.fileCryptor = fileCryptor;
	}

	/**
	 * For an id of " 123 " this gives "pi123.info"; the plaintext copy is "pi123.info.tmp".
	 */
	private String getNameEncrypted() {
		String asid = getAsId();

		return "pi" + asid.trim() + ".info";
	}
	
	private String getNameDecrypted() {
		
		return getNameEncrypted() + ".tmp";
	}

	/**
	 * The Benutzernummer for the initial update wins over the session's filesystem id; the
	 * directory is chosen the same way.
	 */
	private String getAsId() {
		if (antragsteller.getBenutzernummerForInitialUpdate() == null) {
			return sessionInfoContainer.getFilesystemId();
		}
		return antragsteller.getBenutzernummerForInitialUpdate();
	}

	private String getOrigDataDir() {
		// ist ein Antragsteller für das initiale Update gesetzt, liegt die info-Datei in dessen Originaldaten-Verzeichnis
		if (antragsteller.getBenutzernummerForInitialUpdate() != null && Integer.valueOf(antragsteller.getJahrForInitialUpdate()) != null) {
			return ivkGisFileManager.getOriginalPiDataDir(antragsteller.getBenutzernummerForInitialUpdate(), antragsteller.getJahrForInitialUpdate()) + File.separator;
		}

		return sessionInfoContainer.getPiOrigDataDir() + File.separator;
	}

	private String getAbsolutePathEncrypted() {
		
		return getOrigDataDir() + getNameEncrypted();
	}
	
	private String getAbsolutePathDecrypted() {
		
		return getOrigDataDir() + File.separator + getNameDecrypted();
	}

	private File getFileEncrypted() {
		return new File(getAbsolutePathEncrypted());
	}
	
	private File getFileDecrypted() {
		return new File(getAbsolutePathDecrypted());
	}

	/**
	 * Verschlüsselt die info-Datei nach dem Beschreiben.
	 * @return true, wenn die Datei erfolgreich verschlüssel wurde
	 */
	private boolean encryptFile() {
		
		logger.info("Verschlüssle Datei '" + getAbsolutePathDecrypted() + "' nach '" + getAbsolutePathEncrypted() +"'...");
		boolean success = fileCryptor.encrypt(getAbsolutePathDecrypted(), getAbsolutePathEncrypted());
		logger.info("Verschlüsselung erfolgreich? " + success);
		return success;
	}
	
	/**
	 * Entschlüsselt die info-Datei.
	 * @return true, wenn die Datei erfolgreich entschlüssel wurde
	 */
	private boolean decryptFile() {
		
		return fileCryptor.decrypt(getAbsolutePathEncrypted(), getAbsolutePathDecrypted());
	}

	/**
	 * Only the encrypted file counts; the plaintext copy exists only between decrypting and
	 * deleting.
	 */
	private boolean doesFileExist() {
		return getFileEncrypted().exists();
	}
	
	private void setSoftwareVersion(final String version) {
		swVersion = version;
	}

	/**
	 * Also pushed into the session container so others see the same number.
	 */
	private void setVorgangsnummer(final String vorgangNr) {
		this.vorgangNr = vorgangNr;
		sessionInfoContainer.setVorgangsnummer(vorgangNr);
	}

	/**
	 * Before readInfofile has found a vorgangNr line, this may return null even though the file
	 * exists.
	 */
	public String getVorgangsnummer() {
		// gebe eine 0 zurück, wenn die Infofile nicht existiert
		if (!doesFileExist()) {
			return "0";
		}
		return vorgangNr;
	}

	private SoftwareVersion getVersionOfCurrentlyUsedSoftware() {
		return new SoftwareVersion(Platform.getProduct().getDefiningBundle().getVersion().toString());
	}

	/**
	 * Falls back to FileUtils.forceDelete when a plain delete leaves the file; failures are only
	 * logged, never thrown.
	 */
	private void deleteFile(final File file) {

		logger.info("Lösche Datei '" + file.getAbsolutePath() + "'...");
		if (file.exists()) {
			boolean success = file.delete();
			logger.info("Löschen der Datei erfolgreich? " + success);
		}
		if (file.exists()) {
			try {
				FileUtils.forceDelete(file);
			} catch (Exception e) {
				logger.error("Fehler beim Löschen der Datei '" + file.getAbsolutePath() + "!", e);
			}
		}
	}

	/**
	 * Liest die info-Datei aus und setzt die erhaltenen Attribute-Werte in die entsprechenden Variablen der Klasse. Zusätzlich wird auch die Vorgangsnummer im SessionInfoContainer gesetzt.
	 */
	public void readInfofile() {
		if (!isInitialized) {
			isInitialized = true;
			if (doesFileExist()) {
				logger.info("info-Datei existiert bereits, wird ausgelesen...");
				// Den File packen, damit die Reader im finally geschlossen werden können
				FileReader fr = null;
				BufferedReader br = null;
				// The plaintext copy is deleted afterwards whether decryption and reading worked
				// or not.
				if (decryptFile()) {
					try {
						// Öffne den FileReader, um einen Stream auf den File zu bekommen
						fr = new FileReader(getAbsolutePathDecrypted());
						br = new BufferedReader(fr);
						String currLine = "";
						while ((currLine = br.readLine()) != null) {
							// Lines are key=value, and the text after the first '=' up to the next
							// one is taken, so "vorgangNr=42" gives "42". A matching line without
							// '=' throws and ends the loop, and values set so far remain.
							if (currLine.startsWith(SOFTWAREVERSION)) {
								final String swVersion = currLine.split("=")[1].trim();
								setSoftwareVersion(swVersion);
							}
							if (currLine.startsWith(VORGANGNR)) {
								final String vorgangsnummer = currLine.split("=")[1].trim();
								setVorgangsnummer(vorgangsnummer);
							}
						}
					} catch (Exception e) {
						logger.error("Fehler beim Schreiben in die info-Datei!", e);
					} finally {
						try {
							if (br != null) {
								br.close();
							}
							if (fr != null) {
								fr.close();
							}
						} catch (Exception e) {
							logger.error("Fehler beim Schließen des FileReaders oder BufferedReaders!", e);
						}
					}
				} else {
					logger.error("Das Entschlüsseln der info-Datei ist fehlgeschlagen! Die Datei wird nicht aktualisiert!");
				}
				// Lösche die temporäre unverschlüsselte info-Datei
				deleteFile(getFileDecrypted());
			} else {
				logger.info("info-Datei existiert nicht und kann somit nicht gelesen werden...");
			}
		}
	}

	/**
	 * Schreibt eine info-Datei in das Verzeichnis des Projektes.
	 * 
	 * @param vorgangNr - die aktuelle Vorgangsnummer aus der AS.Digital
	 * @return true - bei erfolgreichem Schreiben, andernfalls false
	 */
	public boolean writeInfoFile(final String vorgangNr) {
		logger.info("Vorgangsnummer '" + vorgangNr + "' in info-Datei schreiben...");
		boolean fileWritten = false;
		// existiert schon eine Infofile, so überschreibe die Vorgangsnummer
		if (doesFileExist()) {
			logger.info("info-Datei existiert bereits, aktualisiere Vorgangsnummer...");
			fileWritten = aktualisiereVorgangsnummer(vorgangNr);
		} else {
			logger.info("info-Datei existiert nicht und wird neu erzeugt...");
			fileWritten = writeToFile(vorgangNr);
			if (fileWritten) {
				logger.info("Verschlüssele info-Datei...");
				encryptFile();
				logger.info("Lösche unverschlüsselte info-Datei...");
				deleteFile(getFileDecrypted());
				setVorgangsnummer(vorgangNr);
			}
		}
		
		logger.info("Schreiben der info-Datei erfolgreich? " + fileWritten);
		return fileWritten;
	}

	/**
	 * Writes two lines, e.g. "softwareVersion=1.2.3" and "vorgangNr=42", each ending in "\n".
	 * Returns false only when opening or writing fails; close errors are only logged.
	 */
	private boolean writeToFile(final String vorgangNr) {
		FileWriter fw = null;
		try {
			logger.info("Erzeuge FileWriter für '" + getAbsolutePathDecrypted() + "'...");
			// Öffne den FileWriter, um einen Stream auf den File zu bekommen; nach einem ersten
			// Download gibt es den orig-Ordner noch nicht.
			new File(getAbsolutePathDecrypted()).getParentFile().mkdirs();
			fw = new FileWriter(getAbsolutePathDecrypted());
			final SoftwareVersion currSwVersion = getVersionOfCurrentlyUsedSoftware();
			logger.info("Ermittelte Software-Version für die info-Datei: " + currSwVersion.getSoftwareVersion());
			logger.info("Ermittelte Vorgangsnummer für die info-Datei: " + vorgangNr);
			// Schreibe in die info-Datei
			fw.write(SOFTWAREVERSION + "=" + currSwVersion.getSoftwareVersion());
			fw.write("\n");
			fw.write(VORGANGNR + "=" + vorgangNr);
			fw.write("\n");
			logger.info("Schreiben der info-Datei erfolgreich.");
		} catch (Exception e) {
			logger.error("Fehler beim Schreiben in die info-Datei!", e);
			return false;
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (Exception e) {
				logger.error("Fehler beim Schließen des FileReaders oder BufferedReaders!", e);
			}
		}
		return true;
	}

	/**
	 * Aktualisiert das Attribut "softwareVersion" in der info-Datei mit dem Wert der aktuell genutzten Softwareversion.
	 */
	public void aktualisiereSoftwareversion() {
		if (doesFileExist()) {
			if (decryptFile()) {
				// Setze die aktuelle Versionsnummer der SW in die gespeicherte Infofile
				aktualisiereInfofile(SOFTWAREVERSION, getVersionOfCurrentlyUsedSoftware().getSoftwareVersion());
				encryptFile();
			} else {
				logger.info("Probleme beim Entschlüsseln der info-Datei!");
			}
			deleteFile(getFileDecrypted());
		} else {
			logger.info("info-Datei existiert nicht und muss daher neu erzeugt werden...");
			writeInfoFile("0");
		}
	}

	/**
	 * Aktualisiert das Attribut "vorgangNr" in der info-Datei mit dem Wert, der von der AS.Digital geliefert wurde.
	 * @param neueVorgangsnummer - diee aktuelle Vorgangsnummer, die von der AS.Digital geliefert wurde
	 * @return true -bei einer erfolgreichen Aktualisierung der info-Datei, sonst false
	 */
	public boolean aktualisiereVorgangsnummer(final String neueVorgangsnummer) {
		/*
		 * Aktualisiere die Vorgangsnummer nur, wenn die Infofile existiert
		 */
		boolean aktualisiert = false;
		if (doesFileExist()) {
			if (decryptFile()) {
				aktualisiert = aktualisiereInfofile(VORGANGNR, neueVorgangsnummer);
				if (aktualisiert) {
					setVorgangsnummer(neueVorgangsnummer);
				}
				encryptFile();
			} else {
				logger.info("Probleme beim Entschlüsseln der info-Datei!");
				aktualisiert = false;
			}
			deleteFile(getFileDecrypted());
		} else {
			logger.info("info-Datei existiert nicht und kann daher nicht aktualisiert werden.");
			aktualisiert = false;
		}
		return aktualisiert;
	}

	/**
	 * Copies the plaintext file line by line to a second temporary file, replacing the attribute's
	 * line; a missing attribute is not added. The finally block swaps the copy in and encrypts
	 * only after a complete copy; otherwise the partial copy is deleted.
	 */
	private boolean aktualisiereInfofile(final String attribut, final String wert) {
		// Öffne die Reader
		FileReader fr = null;
		BufferedReader br = null;
		FileWriter fw = null;
		// For "pi123.info" this is "pi123.info.tmp.tmp", next to the plaintext copy.
		final String infoTmpFile = getAbsolutePathDecrypted() + ".tmp";
		boolean copied = false;
		try {
			fr = new FileReader(getFileDecrypted());
			br = new BufferedReader(fr);
			fw = new FileWriter(infoTmpFile);
			String line = "";
			while ((line = br.readLine()) != null) {
				// verändere nur die Zeile mit dem zu aktualisierenden Attribut
				if (!line.trim().startsWith(attribut)) {
					fw.write(line);
					fw.write("\n");
				} else {
					fw.write(attribut + "=" + wert);
					fw.write("\n");
				}
			}
			copied = true;
		} catch (Exception e) {
			logger.error("Fehler beim Aktualisieren der info-Datei!", e);
			return false;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
				if (fw != null) {
					fw.close();
				}
				if (copied) {
					// lösche die alte unverschlüsselte infodatei
					deleteFile(getFileDecrypted());
					// rename tmp infodatei zur richtigen infodatei
					new File(infoTmpFile).renameTo(getFileDecrypted());
					// verschlüssele die Datei
					encryptFile();
				} else {
					deleteFile(new File(infoTmpFile));
				}
			} catch (Exception e) {
				logger.error("Fehler beim Schließen der Reader und Writer!", e);
			}
		}
		return true;
	}
}
