/*
 * Combines a general and a user-specific update log into one view. Entries of type "specific" or
 * "precheck" are routed to the specific file, and every other type, including null, goes to the
 * general file. Lookups try the general file first and fall back to the specific one. init must
 * run before getLogEntry or containsUpdate, because both read the in-memory entry maps that
 * readInfoLogFile fills. Every write and every containsUpdate call ends by deleting the decrypted
 * plaintext copies, so only the encrypted files stay on disk.
 */
package de.evvomex.invekos.asdigital.updates.log;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.Assisted;

import org.apache.log4j.Logger;

@Singleton
public class UpdateLog {

    private UpdateLogFile generalUpdateLogFile;
    private UpdateLogFile specificUpdateLogFile;
    private Logger logger = Logger.getLogger(UpdateLog.class);

    /**
     * LogFileFactory calls this constructor directly with new and then calls init itself.
     */
    @Inject
    public UpdateLog(@Assisted UpdateLogFile generalUpdateLogFile, @Assisted UpdateLogFile specificUpdateLogFile) {
        this.generalUpdateLogFile = generalUpdateLogFile;
        this.specificUpdateLogFile = specificUpdateLogFile;
    }

    public void init() {
        readLogFile();
    }

    private void readLogFile() {
        generalUpdateLogFile.readInfoLogFile();
        specificUpdateLogFile.readInfoLogFile();
    }

    /**
     * <p>
     * Sucht nach dem in updateName angegebenen Updates, um alle abgespeicherten Infos zu diesem Update zurückzuliefern.
     * </p>
     *
     * @param updateName Name des Updates
     * @return das LogFileEntry-Objekt, dass zum Update in der Log-Datei abgespeichert wurde, ansonsten null
     */
    public LogFileEntry getLogEntry(String updateName) {

        logger.info("Suche Update '" + updateName + "' in log-Datei(en)...");
        // Existence is checked on disk for every call, but the entries themselves come from the
        // maps read at init. A file created after init is therefore seen as existing while its new
        // entries are not yet in memory.
        boolean generalLogFileExists = checkIfGeneralLogFileExists();
        boolean specificLogFileExists = checkIfSpecificLogFileExists();
        if (generalLogFileExists || specificLogFileExists) {
            // The general file has priority. For example, if update "x" is in both files, the
            // general entry is returned, and the specific file is consulted only when the general
            // file has no entry.
            if (generalLogFileExists) {
                LogFileEntry logEntry =
                        (LogFileEntry) generalUpdateLogFile.getEntry(updateName);
                if (logEntry == null && specificLogFileExists) {
                    logEntry = (LogFileEntry) specificUpdateLogFile.getEntry(updateName);
                }
                return logEntry;
            } else {
                // Only the specific file exists on this path, so its answer, or null, is returned.
                LogFileEntry logEntry =
                        (LogFileEntry) specificUpdateLogFile.getEntry(updateName);
                if (logEntry == null && generalLogFileExists) {
                    logEntry = (LogFileEntry) generalUpdateLogFile.getEntry(updateName);
                }
                return logEntry;
            }
        }
        return null;
    }

    /**
     * Returns the result of aktualisiereEntry, which ends in writeFile. That result is false when
     * the file was not fully read or when encryption failed.
     */
    public boolean changeStatusOfEntry(LogFileEntry entry) {
        boolean success = false;
        String updTyp = entry.getUpdatetyp();
        logger.info("Ändere Status für Update '" + entry.getUpdatename() + "' (" + updTyp + "), Status '" + entry
                .getUpdatestatus()
                + "' in log-Datei...");
        // The literal comes first in equals, so a null type does not throw and is routed to the
        // general file.
        if ("specific".equals(updTyp) || "precheck".equals(updTyp)) {
            success = specificUpdateLogFile.aktualisiereEntry(entry.getUpdatename(), entry);
        } else {
            success = generalUpdateLogFile.aktualisiereEntry(entry.getUpdatename(), entry);
        }
        return success;
    }

    /**
     * Deletes the entire specific log file from disk and then clears its in-memory entries, so
     * later lookups in that file find nothing.
     */
    public void removeAllEntriesForAsID(String asid) {
        logger.info("Entferne alle Einträge zu AS-ID '" + asid + "' aus der update-Logdatei...");
        if (checkIfSpecificLogFileExists()) {
            specificUpdateLogFile.delete();
            specificUpdateLogFile.clearLogFileEntries();
        } else {
            logger.info("Keine update-Logdatei vorhanden, es müssen also auch keine Einträge zu AS-ID '" + asid
                    + "' entfernt werden.");
        }
    }

    /**
     * Write errors are logged, not rethrown, so callers cannot tell a failed write from a
     * successful one. The finally block removes the plaintext copy whether or not the write
     * succeeded.
     */
    public void addToLogFile(String updateName, String status, String updateType) {
        if ("specific".equals(updateType) || "precheck".equals(updateType)) {
            logger.info("Eintrag für Update '" + updateName + "' in log-Datei einfügen...");
            try {
                specificUpdateLogFile.writeToFile(updateName, status, updateType);
            } catch (Exception e) {
                logger.error("Fehler beim Schreiben der spezifischen Log-Datei!", e);
            } finally {
                specificUpdateLogFile.deleteDecrypted();
            }
        } else {
            try {
                generalUpdateLogFile.writeToFile(updateName, status, updateType);
            } catch (Exception e) {
                logger.error("Fehler beim Schreiben der allgemeinen Log-Datei!", e);
            } finally {
                generalUpdateLogFile.deleteDecrypted();
            }
        }
    }

    public UpdateLogFile getGeneralUpdateLogFile() {
        return generalUpdateLogFile;
    }

    public UpdateLogFile getSpecificUpdateLogFile() {
        return specificUpdateLogFile;
    }

    /**
     * Returns true as soon as the general file contains the package, and otherwise gives the
     * specific file's answer. If either needed file fails to decrypt, or neither file exists, it
     * returns false.
     */
    public boolean containsUpdate(String paketName) {
        boolean updateInGeneralLogFile = false;
        boolean generalLogFileExists = checkIfGeneralLogFileExists();
        boolean updateInSpecificLogFile = false;
        boolean specificLogFileExists = checkIfSpecificLogFileExists();

        try {
        if (generalLogFileExists) {
            // The decrypt result only gates the lookup. containsEntry answers from the map filled
            // when the file was read, not from the decrypted content.
            boolean successDecrypted = generalUpdateLogFile.decrypt();
            if (successDecrypted) {
                logger.info("Allgemeine Log-Datei erfolgreich entschlüsselt");
                updateInGeneralLogFile = generalUpdateLogFile.containsEntry(paketName);
                if (updateInGeneralLogFile) {
                    logger.info("Update '" + paketName + "' ist in der allgemeinen Log-Datei enthalten!");
                    return updateInGeneralLogFile;
                } else {
                    logger.info("Update '" + paketName + "' ist nicht in der allgemeinen Log-Datei enthalten. " +
                            "In der spezifischen Log-Datei evtl?");
                    if (specificLogFileExists) {
                        successDecrypted = specificUpdateLogFile.decrypt();
                        if (successDecrypted) {
                            logger.info("Spezifische Update-Log-Datei erfolgreich entschlüsselt");
                            updateInSpecificLogFile = specificUpdateLogFile.containsEntry(paketName);
                            logger.info("Update '" + paketName + "' in spezifsicher Update-Log-Datei gefunden? " +
                                    updateInSpecificLogFile);
                            return updateInSpecificLogFile;
                        } else {
                            logger.info("Fehler beim Entschlüsseln der spezifsichen Update-Log-Datei!");
                            return false;
                        }
                    } else {
                        logger.info("Spezifische Log-Datei existiert (noch) nicht!");
                        return false;
                    }
                }
            } // if allgemeine Log-Datei: decrypted erfolgreich
            else {
                logger.error("Fehler beim Entschlüsseln der allgemeinen Updates-Log-Datei!");
                return false;
            }
        } else { // das gleiche mit der spezifischen Log-Datei
            logger.info("Allgemeine log-Datei existiert nicht. Nehme nun die spezifische Log-Datei...");
            if (specificLogFileExists) {
                boolean successDecrypted = specificUpdateLogFile.decrypt();
                if (successDecrypted) {
                    logger.info("Spezifische Update-Log-Datei erfolgreich entschlüsselt");
                    updateInSpecificLogFile = specificUpdateLogFile.containsEntry(paketName);
                    logger.info("Update '" + paketName + "' in spezifsicher Update-Log-Datei gefunden? " +
                            updateInSpecificLogFile);
                    return updateInSpecificLogFile;
                } else {
                    logger.error("Fehler beim Entschlüsseln der spezifischen Update-Log-Datei!");
                    return false;
                }
            } else {
                logger.info("spezifische Log-Datei existiert auch nicht!");
                return false;
            }
        }
        } finally {
            generalUpdateLogFile.deleteDecrypted();
            specificUpdateLogFile.deleteDecrypted();
        }
    }

    private boolean checkIfSpecificLogFileExists() {
        return specificUpdateLogFile.checkIfFileExists();
    }

    private boolean checkIfGeneralLogFileExists() {
        return generalUpdateLogFile.checkIfFileExists();
    }
}
