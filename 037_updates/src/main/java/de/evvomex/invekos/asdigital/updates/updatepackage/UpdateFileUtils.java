/*
 * Stores a server software package on disk as a zipped update file. generateZippedUpdateFile asks
 * the factory for a new UpdateFileZipped and gives it the file name and directory. It then lets
 * copySoftwarepackageToDir stream the package bytes into that object's update file and writes the
 * package checksum beside it. Failures during the copy are reported on four channels held by the
 * singleton: the log, the progress bar text, the failed-update list of the error handler and a
 * user message.
 */
package de.evvomex.invekos.asdigital.updates.updatepackage;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Klasse zum Speichern von Softwarepaketen als Update-Dateien.
 */
@Singleton
public class UpdateFileUtils {
    private static Logger logger = Logger.getLogger(UpdateFileUtils.class);
    private final UpdatesFactory updatesFactory;
    private final UpdateProgressBarHandler updateProgressBar;
    private final UpdateMessagesManager updateMessageManager;
    private final UpdateErrorHandler updateErrorHandler;

    
    /**
     * Guice supplies all collaborators; since the class is a singleton, one instance and its one
     * set of collaborators is shared by all callers.
     */
    @Inject
    public UpdateFileUtils(UpdatesFactory updatesFactory,
                           UpdateProgressBarHandler updateProgressBar,
                           UpdateMessagesManager updateMessageManager,
                           UpdateErrorHandler updateErrorHandler) {
        this.updatesFactory = updatesFactory;
        this.updateProgressBar = updateProgressBar;
        this.updateMessageManager = updateMessageManager;
        this.updateErrorHandler = updateErrorHandler;
    }

    /**
     * Kopiert das Softwarepaket in die File-Datei
     * @param updatepackage
     * @param updFile
     * @param name
     * @return die geschriebene Datei oder null bei einem Fehler
     */
    public File copySoftwarepackageToDir(Softwarepackage updatepackage,
                                         File updFile,
                                         String name) {
        // The parent directory is taken from the absolute path and created with all missing
        // ancestors, because FileOutputStream cannot create directories.
        String updPath = FilenameUtils.getFullPath(updFile.getAbsolutePath());
        if(!(new File(updPath)).exists()) {
            (new File(updPath)).mkdirs();
        }
        
        FileOutputStream fos = null;
        ByteArrayInputStream fis = null;
        
        try {
            // FileOutputStream creates or truncates the target. A null byte array from getFile
            // makes the ByteArrayInputStream constructor throw, and that lands in the catch like
            // any write error.
            fos = new FileOutputStream(updFile);
            fis = new ByteArrayInputStream(updatepackage.getFile());
            pipeStreams(fis,fos);      
            logger.info("Updatedatei kopiert nach '" + updFile.getAbsolutePath() + "'");
        } catch(Exception e) {
            logger.error("Fehler beim Speichern des Pakets '" + name + "'",e);
            updateProgressBar.setText("Fehler beim Speichern des Pakets '" + name +"'!");
            updateErrorHandler.addFailedUpdate(name, "Speichern fehlgeschlagen!");
            updateMessageManager.showErrorMessage("Abspeichern des " +
                    "Pakets '" + name + "' ist fehlgeschlagen! Überspringe Paket...");
            // The finally block still runs before null is returned, so both streams are closed on
            // the error path too.
            return null;
        } finally {
            // A close failure after a successful copy only logs and shows messages. It does not
            // add the package to the failed updates, and the method still returns updFile.
            try {
                if(fos != null) {
                    fos.close();
                }
                if(fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                updateProgressBar.setText("Fehler beim Speichern des Pakets '" 
                        + name +"'!");
                updateMessageManager.showErrorMessage("Abspeichern des " +
                        "Pakets '" + name + "' ist fehlgeschlagen! Überspringe Paket...");
                logger.error("Fehler beim Speichern des Pakets '" + name + "'",e);
            }
        }
        return updFile;
    }
    
    /**
     * Copies in 1024-byte chunks until read returns -1; for example, 2500 bytes are written as
     * 1024, 1024 and 452. Only write errors are logged here, as a likely lack of disk space,
     * before being rethrown; read errors pass up unlogged. The final flush pushes out anything the
     * destination buffered.
     */
    private static void pipeStreams(InputStream source, OutputStream destination) throws IOException {
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = source.read(buffer)) != -1) {
            try {
                destination.write(buffer, 0, read);
            }catch(IOException e) {
                logger.error("Fehler beim Speichern! "
                        + "Es ist wohl nicht genügend Speicherplatz vorhanden!", e);
                throw e;
            }
        }
        destination.flush();
    }

    /**
     * Erzeugt aus einem Softwarepaket ein UpdateFileZipped-Objekt
     * @param swPackage
     * @param dateiname
     * @param directoryContainingPackage
     * @return 
     */
    public UpdateFileZipped generateZippedUpdateFile(Softwarepackage swPackage,
                                                     String dateiname,
                                                     String directoryContainingPackage) {
        // The object is returned as far as it got; it stays null only if the factory call throws.
        UpdateFileZipped updateFileZipped = null;         
        try { 
            updateFileZipped = updatesFactory.createUpdateFile();
            // Name and path are set first because both the copy target and the checksum file name
            // are obtained from this object.
            updateFileZipped.setName(dateiname);
            updateFileZipped.setPath(directoryContainingPackage);
            copySoftwarepackageToDir(swPackage,
                                     updateFileZipped.getUpdateFile(),
                                     dateiname);
            updateFileZipped.writeChecksumToFile(swPackage.getChecksum());
        } catch(Exception e) {
            // Only the failed-update entry and the log cover errors here; no progress text or user
            // message is shown from this method.
            updateErrorHandler.addFailedUpdate(dateiname, "Speichern fehlgeschlagen!");
            logger.error("Fehler beim Erzeugen der gezippten Updatedatei!",e);
        }
        return updateFileZipped;
    }
    
}
