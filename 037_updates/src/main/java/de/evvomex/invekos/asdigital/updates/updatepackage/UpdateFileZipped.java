/*
 * Represents one downloaded update archive and the steps applied to it: checking its checksum,
 * unzipping it through UpdatesZipHandler, reading the update type from the unzipped descriptor,
 * choosing and creating the target directory, and deleting the archive with its side files.
 * unzipUpdateFile caches its result in unzippedUpdateFile, so getUpdateType and
 * createUpdateDirectory share it. createUpdateDirectory calls getUpdateType first, which unzips
 * when no descriptor is cached, and afterwards deletes the unzipped copy. Checksums are kept in a
 * .chk file next to the archive.
 */
package de.evvomex.invekos.asdigital.updates.updatepackage;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdateType;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Klasse für die Handhabung von gezippten Update-Dateien
 */
public class UpdateFileZipped extends UpdateFile {
    
    /**
     * Null until unzipUpdateFile or the setter fills it; getUpdateType reads it as a cache.
     */
    private UpdateFileUnzipped unzippedUpdateFile;
    private UpdatesZipHandler updatesZipHandler;
    private IvkGISFileManager ivkGisFileManager;
    private SessionInfoContainer sic;
    private CheckSumTool checkSumTool;
    private UpdateType updateType;
    private static Logger logger = Logger.getLogger(UpdateFileZipped.class);
    
    @Inject
    public UpdateFileZipped(UpdatesZipHandler updatesZipHandler,
                            IvkGISFileManager ivkGisFileManager,
                            SessionInfoContainer sic,
                            CheckSumTool checkSumTool,
                            UpdateType updateType) {
        // The checksum tool goes to UpdateFile and is also kept here for checkChecksum.
        super(checkSumTool);
        this.updatesZipHandler = updatesZipHandler;
        this.ivkGisFileManager = ivkGisFileManager;
        this.sic = sic;
        this.checkSumTool = checkSumTool;
        this.updateType = updateType;
    }

    public void setUnzippedUpdateFile(UpdateFileUnzipped file) {
        this.unzippedUpdateFile = file;
    }
    
    public UpdateFileUnzipped getUnzippedUpdateFile() {
        return this.unzippedUpdateFile;
    }
    
    /**
     * Entpackt {@code this}
     * @return UnzippedUpdateFile
     */
    public UpdateFileUnzipped unzipUpdateFile() {
        // The base name drops directory and extension, e.g. "paket.zip" becomes "paket"; the
        // handler rebuilds the archive path as path + separator + base name + ".zip".
        String unzippedName = FilenameUtils.getBaseName(getName());
        try {
            UpdateFileUnzipped unzippedFile = updatesZipHandler.unzip(getPath(), unzippedName);
            // When the handler returns null on its own failures, null is cached here as well.
            setUnzippedUpdateFile(unzippedFile);
            return unzippedFile;
        } catch(IOException e) {
            logger.error("Fehler beim Entzippen der Datei '" 
                    + this.getName() + "!",e);
            // On IOException the cache is left as it was.
            return null;
        }
    }
    
    /**
     * Überprüft die Checksumme der Update-Datei
     * @return boolean
     */
    public boolean checkChecksum() {
        try {
            // Delegates to the checksum tool with the archive itself; an IOException counts as a
            // mismatch and gives false.
            return checkSumTool.checkMessageDigest(this.getUpdateFile());
        } catch (IOException e) {
            logger.error("Problem beim Überprüfen der "
                + "Checksumme von Datei '" + this.getAbsolutePath() 
                + "'.", e);
            return false;
        }
    }
    
    /**
     * Liest den Dateityp der Update-Datei aus ihrem Deskriptor aus.
     * @inheritDoc
     */
    @Override
    public String getUpdateType() {
        // Only archives whose extension is exactly "zip" are inspected, case-sensitively, so "ZIP"
        // gives "". A cached descriptor is used when present. Otherwise the archive is unzipped
        // again, replacing the cache, and "" is returned if that yields no descriptor.
        String dateiEndung = FilenameUtils.getExtension(this.getAbsolutePath());
        if(dateiEndung.equals("zip")) {
            if(this.getUnzippedUpdateFile() != null) {
                if(this.getUnzippedUpdateFile().getDeskriptor() != null) {
                    return this.getUnzippedUpdateFile().getDeskriptor().getUpdateTyp();
                } else {
                    UpdateFileUnzipped unzipped = unzipUpdateFile();
                    UpdateDescriptorFile descFile = unzipped != null ? unzipped.getDeskriptor() : null;
                    if(descFile != null) {
                        return descFile.getUpdateTyp();
                    } else {
                        return "";
                    }
                }
            } else {
                UpdateFileUnzipped unzipped = unzipUpdateFile();
                UpdateDescriptorFile descFile = unzipped != null ? unzipped.getDeskriptor() : null;
                if(descFile != null) {
                    return descFile.getUpdateTyp();
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
    }
    
    /**
     * Erzeugt den Updateordner mithilfe des Updatetyps aus dem 
     * Deskriptor und gibt diesen in einem String zurück.
     * Die entpackte Update-Datei wird anschließend gelöscht.
     */
    public String createUpdateDirectory(String bnr) {
        // May unzip the archive as a side effect; the cleanup below removes that copy again.
        String updateTyp = getUpdateType();
        String updateDirectory = null;
        if(updateType.isGeneralDatenUpdate(updateTyp)) {
            updateDirectory = ivkGisFileManager.getDataUpdateDir();
        }         
        else if(updateType.isSpecificDatenUpdate(updateTyp)) {
            if(bnr == null) {
                // Without a bnr, the file system id from the session container selects the
                // specific data directory.
                updateDirectory = ivkGisFileManager.getSpecificDataUpdateDir(sic.getFilesystemId());
            } else {
                updateDirectory = ivkGisFileManager.getSpecificDataUpdateDir(bnr);
            }
        }         
        else if(updateType.isSoftwareUpdate(updateTyp)) {
            updateDirectory = ivkGisFileManager.getSoftwareUpdateDir();
        }         
        else {
            // An unknown or empty type, including the "" returned by getUpdateType, leaves
            // updateDirectory null.
            logger.info("Unbekannter Update-Typ: " + updateTyp);
        }
        
        if(updateDirectory != null) {
            logger.info("UpdateDirectory: " + updateDirectory);
            (new File(updateDirectory)).mkdirs();
            // The unzipped copy is removed once the target directory exists; this method only
            // creates the directory and does not fill it.
            getUnzippedUpdateFile().deleteUnzippedFile();
            return updateDirectory;
        } else {
            logger.info("Kein UpdateDirectory gefunden für UpdateTyp '" + updateTyp +"'!");
            // The null check covers an unzip that failed or never ran.
            if(getUnzippedUpdateFile() != null) {
                getUnzippedUpdateFile().deleteUnzippedFile();
            }
        }
        return null;
    }

    /**
     * Liefert den Updateordner einer allgemeinen Gebietsupdate-Datei.
     * @param bnr
     * @return 
     */
    public String createGebietsUpdateDirectory(String bnr) {
        // Returns the general data update directory whatever bnr is. Unlike createUpdateDirectory,
        // it neither creates the directory nor unzips anything.
        return ivkGisFileManager.getDataUpdateDir();
    }

    /*************************
     *  Dateioperationen
     *************************/
    
    /**
     * Löscht die Update-Datei samt Checksummen- und Deskriptordatei
     */
    public void deleteUpdateFile() {
        // Removes the archive, then its checksum file and its descriptor file, through the
        // inherited helpers.
        deleteFile((new File(this.getAbsolutePath())));
        deleteFile(this.getChecksumFile());
        deleteFile(this.getDescriptorFile());
    }
      
    
    /**
     * Schreibt Checksumme in eine Textdatei
     * @param checksum 
     */
    public void writeChecksumToFile(String checksum) {
        FileWriter fw = null;
        // The checksum file name appends ".chk" to the full archive name, e.g. /upd/a.zip gives
        // /upd/a.zip.chk.
        String chkFilename = this.getAbsolutePath() + ".chk";
        try { 
            fw = new FileWriter(new File(chkFilename));
            fw.write(checksum);
            // The in-memory checksum is set only after the write call succeeds. FileWriter
            // buffers, so the text reaches disk when close runs in finally.
            this.setChecksum(checksum);
        } catch (Exception e) {
             logger.error("Fehler beim Schreiben der Checksumme des "
                     + "Updatepakets'" + this.getName() + "' in die Datei '"
                     + chkFilename + "'!",e);
        } finally {
            try {
                if(fw != null) { fw.close(); }
            } catch(Exception e) {
                logger.error("Fehler beim Schließen des FileWriters!",e);
            }
        }
    }
}
