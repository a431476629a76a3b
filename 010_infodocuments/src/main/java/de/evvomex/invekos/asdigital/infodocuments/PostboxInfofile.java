/*
 * Records which postbox files count as read in an encrypted postbox.info file in the general
 * postbox directory. Every read or write first decrypts it into postbox.info.tmp next to it, works
 * on that plain copy, then encrypts it back and deletes the copy. Lines are tab-separated under
 * the header "Name\tTyp\tBnr". Entries of type "specific" carry the SHA-1 hash of the session's
 * filesystem id, so they match only for that same id. Other types match for any session.
 */
package de.evvomex.invekos.asdigital.infodocuments;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

@Singleton
public class PostboxInfofile {
	
	// Attribute
	private final FileCryptor fc;
	private final SessionInfoContainer sessionInfoContainer;
	
	// Logger
	private final Logger logger = Logger.getLogger(PostboxInfofile.class);
	
	/**
	 * These must equal the titles in getHeader, because getPositionInHeader finds the column index
	 * by looking up these names.
	 */
	public static final String NAME = "Name";
	public static final String TYP = "Typ";
	public static final String HASHEDBNR = "Bnr";

	@Inject
	public PostboxInfofile(SessionInfoContainer sessionInfoContainer, FileCryptor fc) {
		this.fc = fc;
		this.sessionInfoContainer = sessionInfoContainer;
	}
	
	private String getNameEncrypted() {
		return "postbox.info";
	}

	private String getNameDecrypted() {
		return getNameEncrypted() + ".tmp";
	}

	/**
	 * Both the encrypted file and its plain temporary copy live in the general postbox directory.
	 */
	private String getPath() {
		return sessionInfoContainer.getGeneralPostbox();
	}

	private String getAbsolutePathEncrypted() {
		return getPath() + File.separator + getNameEncrypted();
	}
	
	private String getAbsolutePathDecrypted() {
		return getPath() + File.separator + getNameDecrypted();
	}
	
	private File getDecryptedFile() {
		return new File(getAbsolutePathDecrypted());
	}
	
	private boolean decryptInfofile() {
		return fc.decrypt(this.getAbsolutePathEncrypted(), this.getAbsolutePathDecrypted());
	}
	
	private boolean encryptInfofile() {
		return fc.encrypt(getAbsolutePathDecrypted(), getAbsolutePathEncrypted());
	}

	/**
	 * If no postbox.info exists yet, the directory is created if needed and a new file is written
	 * with the header line followed by the entry.
	 */
	public void addEntry(String name, String typ) {
		if(exists()) {
			logger.info("Erweitere bestehende postbox.info-Datei um einen Eintrag für '" + name + "', " + typ);
			this.writeToFile(name, typ, false);
		} else {
			logger.info("Schreibe neue postbox.info-Datei mit einem Eintrag für '" + name + "', " + typ);
			// allgemeine Postbox KÖNNTE noch nicht existieren, deswegen hier diese Prüfung
			if(!new File(getPath()).exists()) {
				logger.info("allgemeines postbox-Verzeichnis nicht gefunden. Erzeuge neuen allgemeinen postbox-Ordner...");
				new File(getPath()).mkdirs();
			}
			this.writeToFile(name, typ, true);
		}
	}

	private void writeToFile(String name, String typ, boolean newFile) {
		if(newFile) {
			logger.info("Schreibe neue postbox.info-Datei...");
			this.writeFile(name, typ, newFile);
		} else {
			// An existing file is decrypted first, so the new line is appended after the earlier
			// entries. If decryption fails, nothing is written.
			if(decryptInfofile()) {
				this.writeFile(name, typ, newFile);
			} else {
				logger.info("Eintrag für '" + name + "', Typ '" + typ + "', konnte nicht in info-Datei geschrieben werden! Datei konnte nicht entschlüsselt werden!");
			}
		}
	}

	private void writeFile(String name, String typ, boolean newFile) {
		FileWriter fw = null;
		try {
			// Append mode adds the entry to the end of the decrypted copy, or starts a fresh
			// temporary file in the new case.
			fw = new FileWriter(this.getDecryptedFile(), true);
			if(newFile) {
				fw.write(getHeader());
				fw.write("\n");
			}
			String bnr = "";
			// Only "specific" entries get a hash. Others leave Bnr empty, e.g.
			// "Merkblatt.pdf\tgeneral\t".
			if(typ.equals("specific")) {
				bnr = CryptoUtil.getHashSHA1(sessionInfoContainer.getFilesystemId());
			}
			String newEntry = name + "\t" + typ + "\t" + bnr;
			fw.write(newEntry);
			fw.write("\n");
		} catch (Exception e) {
			logger.error("Fehler beim Hinzufügen eines Eintrags in die Datei '" + getNameEncrypted() + "'!", e);
		} finally {
			try {
				if(fw != null) {
					fw.close();
				}
			} catch (Exception e2) {
				logger.error("Fehler beim Schließen des FileWriters!", e2);
			}
			// Runs even after a write error: the plain copy is encrypted over postbox.info and
			// then removed.
			encryptInfofile();
			forceDelete(this.getDecryptedFile());
		}
	}
	
	private String getHeader() {
		// The column order fixed here (Name 0, Typ 1, Bnr 2) is what getValueForKeyword splits by.
		return "Name\tTyp\tBnr";
	}

	private boolean exists() {
		return new File(getAbsolutePathEncrypted()).exists();
	}

	/**
	 * Returns the first line whose Name column equals the given bare file name and whose type
	 * rules match. It returns null when the file is missing, decryption fails, nothing matches or
	 * reading fails.
	 */
	public String getEntry(String filename) {
		if(exists()) {
			if(decryptInfofile()) {
				BufferedReader br = null;
				FileReader fr = null;
				try {
					fr = new FileReader(this.getDecryptedFile());
					br = new BufferedReader(fr);
					String line = "";
					while((line = br.readLine()) != null) {
						String currentFilename = getValueForKeyword(line, NAME);
						if(currentFilename.equals(filename)) {
							String typ = getValueForKeyword(line, TYP);
							// Any type other than "specific" matches regardless of session.
							if(!typ.equals("specific")) {
								// Global. Rückgabe
								return line;
							} else {
								String bnrHash = getValueForKeyword(line, HASHEDBNR);
								// The stored hash is compared with the current session's hash, so
								// a specific entry written under another filesystem id is skipped.
								String currBnrHash = CryptoUtil.getHashSHA1(sessionInfoContainer.getFilesystemId());
								if(bnrHash.equals(currBnrHash)) {
									// Passt. Rückgabe
									return line;
								}
							}
						}
					}
				} catch (Exception e) {
					logger.error("Fehler beim Suchen des Eintrags für Datei '" + filename + "'!", e);
					return null;
				} finally {
					try {
						if(br != null) {
							br.close();
						}
						if(fr != null) {
							fr.close();
						}
					} catch (Exception e2) {
						logger.error("Fehler beim Schließen des BufferedReaders oder FileReaders!", e2);
					}
					// A finally block also runs after the returns inside the try, so once the file
					// has been decrypted it is re-encrypted and its plain copy deleted on every
					// path.
					encryptInfofile();
					forceDelete(getDecryptedFile());
				}
				logger.info("In postbox-Infodatei kann kein Eintrag zu Datei '" + filename + "' gefunden werden!");
				return null;
			}
			logger.error("Verschlüsselte postbox-Infodatei kann nicht entschlüsselt werden!");
			return null;
		} else {
			logger.info("Verschlüsselte postbox-Infodatei existiert nicht...");
			return null;
		}
	}
	
	/**
	 * Example: for the entry "a.pdf\tspecific\tX", NAME gives "a.pdf" and TYP gives "specific". A
	 * null or blank entry, or an unknown keyword, gives null.
	 */
	public String getValueForKeyword(String entry, String keyword) {
		if(entry == null) {
			logger.info("Entry ist null. Position der Spalte '" + keyword + "' kann also nicht ermittelt werden!");
			return null;
		}
		int position = this.getPositionInHeader(keyword);
		if(position >= 0) {
			if(entry != null && 
					!entry.isEmpty() && 
					!entry.equals(" ") && 
					!entry.trim().isEmpty()) {
				String value = entry.split("\t")[position];
				// An empty value or a single space is returned as it is. Anything else is trimmed.
				if(value.isEmpty() || value.equals(" ")) {
					return value;
				} else {
					return value.trim();
				}
			} else {
				logger.info("Position der Spalte '" + keyword + "' kann nicht ermittelt werden, weil Entry leer ist!");
				return null;
			}
			
		} else {
			logger.error("Fehler beim Ermitteln der Position der Spalte '" + keyword + "'!");
			return null;
		}
	}
	
	/**
	 * Example: "Typ" gives 1, and a keyword not in the header gives -1.
	 */
	public int getPositionInHeader(String keyword) {
		String[] splittedHeader = this.getHeader().split("\t");
		for(int i = 0;i<splittedHeader.length;i++) {
			if(splittedHeader[i].trim().equals(keyword)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * TODO Sicherer Löschvorgang?
	 */
	private void forceDelete(File f) {
		// Plain File.delete is tried first. Commons IO forceDelete is tried only if the file still
		// exists, and its failure is just logged.
		logger.info("Löschen der Datei '" + f.getAbsolutePath() + "'... ");
		if(f.exists()) {
			f.delete();;
		}
		if(f.exists()) {
			try {
				FileUtils.forceDelete(f);
			} catch (Exception e) {
				logger.error("Fehler beim Wegl\u00f6schen der Datei '" + f.getAbsolutePath() + "'!", e);
			}
		}
	}

	public boolean doesPostboxInfofileContainFile(File f) {
		// The match uses the name only, so a non-specific entry marks a file with that name as
		// read in either postbox.
		if(this.getEntry(f.getName()) != null) {
			return true;}
		return false;
	}

}
