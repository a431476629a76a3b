package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Klasse, die eine semikolon-getrennte Mutterkuh-Datei schreibt.
 *
 */
public class MutterkuhCSVWriter {

  private MutterkuhContainer mutterkuhContainer;

  private MutterkuhFile mutterkuhFile;

  private Logger logger = Logger.getLogger(MutterkuhCSVWriter.class);

  @Inject
  public MutterkuhCSVWriter(
      MutterkuhContainer mutterkuhContainer,
      MutterkuhFile mutterkuhFile) {
    this.mutterkuhContainer = mutterkuhContainer;
    this.mutterkuhFile = mutterkuhFile;
  }

  /**
   * Die Methode fuegt die Informationen zu den erfassten Mutterkuehen
   * in eine semikolon-getrennte Datei ein und verschluesselt diese danach.
   *
   * @return true = Schreiben der Datei war erfolgreich, false andernfalls
   */
  public boolean writeMutterkuhCSVFile() {
    // Returns true only when writing, closing and encrypting all succeeded.
    final String mutterkuhPath = mutterkuhFile.getFilepathDecrypted();
    final String mutterkuhPathEncrypted = mutterkuhFile.getFilepathEncrypted();
    boolean success = false;
    // In die semikolon-getrennte Datei alle Mutterkuh-Informationen schreiben
    FileWriter fw = null;
    try {
      // Creates or truncates the plaintext file. The encrypted file is handled only after this
      // succeeds.
      fw = new FileWriter(mutterkuhPath);
      // Header line first, then one line per cow, each ended by "\n" on every platform.
      fw.write(mutterkuhFile.getHeader());
      fw.write("\n");
      Mutterkuh kuh = null;
      String kuhEntry = null;
      final Collection<Mutterkuh> kuhCollection = mutterkuhContainer.getBeanObjects();
      for (final Iterator<Mutterkuh> iterator= kuhCollection.iterator(); iterator.hasNext(); ) {
        kuh = iterator.next();
        kuhEntry = mutterkuhFile.createFileEntryFromBeanObject(kuh);
        fw.write(kuhEntry);
        fw.write("\n");
      }
      success = true;
    } catch (final Exception e) {
      // Wenn ein Exception aufgetreten ist, wurde die Datei moeglicherweise nicht bzw. nicht korrekt/vollstaendig geschrieben
      logger.error("Fehler beim Schreiben der Datei '" + mutterkuhPathEncrypted + "'!");
      success = false;
    } finally {
      // Die im Klartext gespeicherte Datei verschluesseln und die Klartext-Datei dabei loeschen
      // Wenn das Verschluesseln der Datei nicht klappt, wird die vorhergehende verschluesselte Datei wiederhergestellt
      if (success) {
        try {
          // Closing before encrypting flushes all buffered content, so encryption sees the
          // complete file.
          fw.close();
          // Vorgaenger-Datei der verschluesselten Datei als Backup sichern
          if ((new File(mutterkuhFile.getFilepathEncrypted())).exists()) {
            // The backup is taken before encryptFile() runs, so reviveEncryptedBackupFile() has
            // something to restore.
            mutterkuhFile.createBackupOfEncryptedFile();
          }
          // Nun kann die soeben (erfolgreich!) geschriebene Datei verschluesselt werden
          if (mutterkuhFile.encryptFile() != null) {
            logger.info("Verschlüssen der Datei war erfolgreich --> Vorgänger-Backup-Datei kann gelöscht werden.");
            // Verschluesseln war erfolgreich --> Vorgaenger-Backup-Datei kann geloescht werden
            mutterkuhFile.deleteEncryptedBackupFile();
          } else {
            logger.error("Fehler beim Verschlüsseln der Mutterkuh-Datei!");
            logger.error("Vorhergehende verschlüsselte Mutterkuh-Datei wird wiederhergestellt.");
            mutterkuhFile.reviveEncryptedBackupFile();
            success = false;
          }
          // Veraenderte, noch nicht verschluesselte Datei loeschen
          mutterkuhFile.deleteDecryptedFile();
        } catch (final IOException e) {
          logger.error("Fehler beim Schließen des FileWriters!", e);
          success = false;
        }
      } else {
        logger.error("Fehler beim Schreiben der Mutterkuh-Datei! Die Datei wurde möglicherweise nicht bzw. nicht korrekt/vollständig geschrieben!");
        success = false;
      }
    }
    return success;
  }

}
