/*
 * Writes every Mutterschaf in the container to the plain CSV file: the header comes first, then
 * one line per animal. The plain file is then turned into the encrypted file. Before encrypting,
 * the previous encrypted file is copied to a .bkp file; that copy is removed after success and
 * copied back after failure, and then the plain file is deleted. The result is true only if
 * writing, encrypting and the file steps that follow all succeed.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;

public class MutterschafCSVWriter {
	private MutterschafContainer mutterschafContainer;
	private MutterschafFile mutterschafFile;
	private Logger logger = Logger.getLogger(MutterschafCSVWriter.class);
	
	@Inject
	public MutterschafCSVWriter (MutterschafContainer mutterschafContainer,
								 MutterschafFile mutterschafFile)
	{
		this.mutterschafContainer = mutterschafContainer;
		this.mutterschafFile = mutterschafFile;
	}
	
	
	public boolean writeMutterschafCSVFile () {
		String mutterschafePath = mutterschafFile.getFilepathDecrypted();
		String mutterschafePathEncrypted = mutterschafFile.getFilepathEncrypted();
		boolean success = false;
		
		FileWriter fw = null;	
		try {
			// FileWriter replaces any existing plain file at the decrypted path; it does not
			// append.
			fw = new FileWriter(mutterschafePath);
			fw.write(mutterschafFile.getHeader());
			fw.write("\n");
			// Rows appear in the iteration order of the container's collection.
			Collection<Mutterschaf> muSchaColl = mutterschafContainer.getBeanObjects();
			for (Mutterschaf muScha : muSchaColl) {
				String muSchaEntry = mutterschafFile.createFileEntryFromBeanObject(muScha);
				fw.write(muSchaEntry);
				fw.write("\n");
			}
			success = true;
		}
		catch (Exception e) {
			logger.error("Fehler beim Schreiben der Datei '" + mutterschafePathEncrypted + "'!");
			success = false;
		}
		finally {
			// Encryption and cleanup run only after a complete write, so a failed write leaves the
			// encrypted file and any backup as they were.
			if (success) {
				try {
					fw.close();
					// A backup is made only when an encrypted file already exists; on a first save
					// there is none to copy.
					if ((new File(mutterschafFile.getFilepathEncrypted())).exists()) {
						mutterschafFile.createBackupOfEncryptedFile();
					}
					if (mutterschafFile.encryptFile() != null) {
						logger.info("Verschlüssen der Mutterschaf-Datei war erfolgreich --> Vorgänger-Backup-Datei kann gelöscht werden.");
						mutterschafFile.deleteEncryptedBackupFile();
					}
					else {
						logger.error("Fehler beim Verschlüsseln der Mutterschaf-Datei!");
						logger.error("Vorhergehende verschlüsselte Mutterschaf-Datei wird wiederhergestellt.");
						// Copies schafe.csv.cry.bkp back over schafe.csv.cry, so the last
						// successfully encrypted state stays in place.
						mutterschafFile.reviveEncryptedBackupFile();
						success = false;
					}
					// Runs after both the success and the failure branch, so a finished attempt
					// does not leave the plain CSV on disk.
					mutterschafFile.deleteDecryptedFile();
				}
				catch (IOException e) {
					logger.error("Fehler beim Schließen des FileWriters!", e);
					success = false;
				}
			}
			else {
				logger.error("Fehler beim Schreiben der Mutterschaf-Datei! Die Datei wurde möglicherweise nicht bzw. nicht korrekt/vollständig geschrieben!");
				success = false;
			}
		}
		return success;
	}
}
