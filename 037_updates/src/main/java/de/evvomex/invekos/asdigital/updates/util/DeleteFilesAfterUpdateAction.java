package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.delete.EarmarkedUpdateFilesForDeletion;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Klasse, welche die AdditionalGebietsUpdatesAction implementiert und alle 
 * heruntergeladenen und validierte Update-Dateien löscht
 */
public class DeleteFilesAfterUpdateAction implements AdditionalGebietsUpdatesAction{
    private EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion;
    private FileUtil fileUtil;
    private UpdateReferenzUtil updateReferenzUtil;
    /**
     * Only used for the directory that failed packages are deleted from.
     */
    private SessionInfoContainer sic;
    private Logger logger = Logger.getLogger(DeleteFilesAfterUpdateAction.class);
    /**
     * 
     * @param earmarkedUpdateFilesForDeletion Verarbeitet die heruntergeladenen Update-Dateien
     * @param fileUtil Nur nötig um Dateien zu löschen
     * @param updateReferenzUtil Kümmert sich um Verarbeitung des Nachbearbeitungspaktes
     * @param sic hält wichtige Informationen der aktuellen Sitzung
     * 
     */
    @Inject
    public DeleteFilesAfterUpdateAction(
            EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion, 
            FileUtil fileUtil, 
            UpdateReferenzUtil updateReferenzUtil, 
            SessionInfoContainer sic) {
        
        this.earmarkedUpdateFilesForDeletion = earmarkedUpdateFilesForDeletion;
        this.fileUtil = fileUtil;
        this.updateReferenzUtil = updateReferenzUtil;
        this.sic = sic;
    }
    
    @Override
    public void executeAdditionalAction() {
        deleteReferenzPakete();
    }
    /**
     * Löscht alle Update-Dateien, die früher heruntergeladen wurden
     */
    private void deleteReferenzPakete() {
        // Each earmarked file is deleted. A .zip also loses its check file, e.g. "a.zip" and then
        // "a.zip.chk".
        for (String file : earmarkedUpdateFilesForDeletion.getAllUpdateFilesToDelete()) {
            logger.info("Lösche Datei '" + file + "'... ");
            fileUtil.forceDelete(file);
            if (file.endsWith(".zip")) {
                logger.info("Lösche Datei '" + file +".chk' ...");
                fileUtil.forceDelete(file +".chk");
            }
        }
        
        // Failed packages are deleted by ID. The path is getSpecificDataUpdateDir(), then the
        // separator, then the ID.
        for (String featureID : updateReferenzUtil.getFailedPackages()) {
            String filename = sic.getSpecificDataUpdateDir()+File.separator+featureID;
            fileUtil.forceDelete(filename);
        }       
        
    }

}
