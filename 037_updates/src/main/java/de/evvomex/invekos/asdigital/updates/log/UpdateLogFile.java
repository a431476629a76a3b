/*
 * Handles one encrypted, tab-separated update log and keeps it in memory as a map from update name
 * to LogFileEntry. readInfoLogFile decrypts the file, parses each non-empty line and then deletes
 * the plaintext copy. writeFile writes all entries to a temporary file, renames it into place,
 * encrypts it and deletes the plaintext again. A failed read sets readFailed, which blocks later
 * writes so that a partly read log is not overwritten with fewer entries. The inherited
 * logFileEntries map is created in readInfoLogFile, so the lookup methods need a prior read.
 */
package de.evvomex.invekos.asdigital.updates.log;

import de.evvomex.invekos.gisap.files.AbstractInfoLogFile;
import de.evvomex.invekos.gisap.files.BidirectionalCryptor;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.InfoLogFileEntry;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class UpdateLogFile extends AbstractInfoLogFile {

    public final static String PAKETNAME = "Paketname";
    public final static String PAKETTYP = "Pakettyp";
    public final static String STATUS = "Status";
    private Logger logger = Logger.getLogger(UpdateLogFile.class);
    private String header;
    private String logfileCrypted;
    private String logfileDecrypted;
    /**
     * Reset to false at the start of each read and set only when reading throws IOException.
     */
    private boolean readFailed;

    public UpdateLogFile(IvkGISFileManager fileManager, FileUtil fileUtil, String logfileCrypted,
                         String logfileDecrypted, BidirectionalCryptor bidirectionalCryptor) {
        super(fileManager, fileUtil, logfileCrypted, logfileDecrypted, bidirectionalCryptor);
        this.logfileCrypted = logfileCrypted;
        this.logfileDecrypted = logfileDecrypted;
    }

    protected void readInfoLogFile() {

        // A fresh map is created on every read, so in-memory entries that were never written are
        // dropped.
        logFileEntries = new HashMap<String, InfoLogFileEntry>();
        readFailed = false;
        File f;
        FileReader fr = null;
        BufferedReader br = null;
        LogFileEntry entry = null;
        // ***************************************
        // Datei wird nur eingelesen, wenn sie auch
        // existiert... kann ja auch möglich sein,
        // dass es noch keine Update-Log-Datei gibt.
        if (checkIfFileExists()) {
            decrypt();
            f = new File(logfileDecrypted);
            try {
                fr = new FileReader(f);
                br = new BufferedReader(fr);
                String line = "";
                String name;
                while ((line = br.readLine()) != null) {
                    // Only zero-length lines are skipped. Every other line is trimmed and must
                    // hold at least three tab-separated fields for setInput.
                    if (line.isEmpty() || line.equals(""))
                        continue;
                    entry = new LogFileEntry();
                    entry.setInput(line.trim());
                    name = entry.getValueAtPosition(0);
                    // Entries are keyed by name, so if a name appears twice, the later line
                    // replaces the earlier one.
                    logFileEntries.put(name, entry);
                }
            } catch (IOException e) {
                readFailed = true;
                logger.error("Fehler beim Einlesen der Datei '" + logfileDecrypted + "'!", e);
            } finally {
                try {
                    if (br != null)
                        br.close();
                    if (fr != null)
                        fr.close();
                    // Tries a plain File delete first and falls back to fileUtil.delete only if
                    // the plaintext file still exists afterwards.
                    if (new File(logfileDecrypted).exists())
                        new File(logfileDecrypted).delete();
                    if (new File(logfileDecrypted).exists()) {
                        try {
                            fileUtil.delete(logfileDecrypted);
                        } catch (IOException e) {
                            logger.error("Fehler beim Weglöschen der entschlüsselten Log-Datei!", e);
                        }
                    }
                } catch (IOException e) {
                    logger.error("FileReader oder BufferedReader konnte(n) nicht geschlossen werden!", e);
                }
            }
        } else {
            logger.info("Log-Datei '" + logfileCrypted + "' existiert noch nicht, kann somit nicht eingelesen werden!");
        }
    }

    public InfoLogFileEntry getEntry(String entryName) {
        return logFileEntries.get(entryName);
    }

    public boolean containsEntry(String entryName) {
        InfoLogFileEntry entry = logFileEntries.get(entryName);
        if (entry != null) {
            logger.info("Für String '" + entryName + "' wurde ein Eintrag in der log-Datei gefunden");
            return true;
        } else {
            return false;
        }
    }

    /**
     * After any old entry is removed, the entry is stored under its own position-0 name rather
     * than under updatename, and the whole file is rewritten.
     */
    public boolean aktualisiereEntry(String updatename, InfoLogFileEntry entry) {
        if (containsEntry(updatename)) {
            removeEntry(entry);
        }
        return addEntry(entry.getValueAtPosition(0), entry);
    }

    public boolean addEntry(String name, InfoLogFileEntry entry) {
        logFileEntries.put(name, entry);
        boolean success = writeFile();
        return success;
    }

    /**
     * Builds an entry from the three values, replaces any same-named entry in memory and rewrites
     * the file. The boolean from writeFile is not returned to the caller.
     */
    public void writeToFile(String name, String status, String updateType) throws IOException {
        LogFileEntry entry = new LogFileEntry();
        entry.setUpdatename(name);
        entry.setUpdatestatus(status);
        entry.setUpdatetyp(updateType);
        logFileEntries.put(name, entry);
        writeFile();
    }

    protected boolean writeFile() {

        // Writing after a failed read would replace the file with only the entries that were
        // parsed, so the write is refused.
        if (readFailed) {
            logger.error("Log-Datei '" + logfileCrypted + "' wurde nicht vollständig eingelesen, wird nicht überschrieben!");
            return false;
        }
        header = PAKETNAME + "\t" + PAKETTYP + "\t" + STATUS;
        FileWriter fw = null;
        boolean written = false;
        boolean encrypted = false;
        String logFileDecTemp = logfileDecrypted + ".tmp";
        logger.info("temporärer logPath:  " + logFileDecTemp);
        try {
            fw = new FileWriter(logFileDecTemp);
            // The header is written only when no decrypted file exists at this moment.
            if (!new File(logfileDecrypted).exists()) {
                fw.write(header);
                fw.write("\n");
            }
            // The map is a HashMap, so the order of lines in the file is not fixed.
            for (InfoLogFileEntry entry : logFileEntries.values()) {
                fw.write(entry.getEntryAsString());
                fw.write("\n");
            }
            // The result is decided after the finally block, by whether encryption succeeded.
            written = true;
        } catch (Exception e) {
            logger.error("Fehler beim Schreiben der log-Datei '" + logFileDecTemp + "'!", e);
            return false;
        } finally {
            try {
                if (fw != null)
                    fw.close();
                // Removes any old plaintext file before the rename, because File.renameTo can fail
                // when the target already exists.
                deleteDecrypted();
                if (written) {
                    new File(logFileDecTemp).renameTo(new File(logfileDecrypted));
                    encrypted = encrypt();
                }
                // Removes the plaintext file after encryption so that only the encrypted log stays
                // on disk.
                deleteDecrypted();
            } catch (Exception e) {
                logger.error("Fehler beim Schließen der Reader und Writer!", e);
            }
        }
        // Only true when the temporary write succeeded and encrypt reported success.
        return encrypted;
    }
}
