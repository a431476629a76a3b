/*
 * Places aerial-image (Luftbild) files from an update package into the orthos directory given by
 * IvkGISFileManager. Zip archives go to the inherited verarbeiteLuftbildZipFile. Any other file is
 * written from the software package into the update directory, copied into the orthos directory,
 * and its temporary copy is removed. The UpdateServer comes from assisted injection, and
 * UpdatesFactory is kept only to create the UpdateFileUnzipped helper.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.LuftbildDataHandler;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;

import java.io.File;

public class LuftbildDataHandlerSL extends LuftbildDataHandler {

    private final UpdatesFactory updatesFactory;

    @Inject
    public LuftbildDataHandlerSL(LayerModeDetector layerModeDetector,
                                 IvkGISFileManager ivkGISFileManager,
                                 UpdateFileUtils updateFileUtils,
                                 @Assisted UpdateServer updateServer,
                                 UpdatesHandler updatesHandler,
                                 FileUtil fileUtil,
                                 UpdatesFactory updatesFactory,
                                 UpdateProgressBarHandler updateProgressBarHandler,
                                 SessionInfoContainer sessionInfoContainer) {
        super(layerModeDetector,
                ivkGISFileManager,
                updateFileUtils,
                updateServer,
                updatesHandler,
                fileUtil,
                updateProgressBarHandler,
                sessionInfoContainer);
        this.updatesFactory = updatesFactory;
    }

    /**
     * Returns the name unchanged, so the file keeps the name it has in the package.
     */
    @Override
    protected String getProperLuftbildName(String dateiname) {
        return dateiname;
    }

    @Override
    protected void verarbeiteLuftbilder(
            Softwarepackage swPackage,
            String dateiname,
            String userID,
            String updateverzeichnis) {

        File luftbildDir = new File(this.ivkGISFileManager.getOrthosDir());

        // Only the suffix decides the branch, and the match is case-sensitive: 'bild.zip' goes to
        // the zip handling, while 'bild.tif' or 'bild.ZIP' takes the plain-file path.
        if(dateiname.endsWith(".zip")) {
            this.verarbeiteLuftbildZipFile(
                    swPackage,
                    dateiname,
                    luftbildDir,
                    userID,
                    updateverzeichnis);
        } else {
            UpdateFileUnzipped updateFileUnzipped = null;
            try {
                updateFileUnzipped = this.updatesFactory.createUpdateFileUnzipped();
                updateFileUnzipped.setName(dateiname);
                updateFileUnzipped.setPath(updateverzeichnis);

                // The package content is first written to updateverzeichnis/dateiname, the same
                // folder and name the helper was given through setPath and setName. Only then is
                // it copied to the orthos directory.
                File updateFile = new File(updateverzeichnis + File.separator + dateiname);

                this.updateFileUtils.copySoftwarepackageToDir(swPackage, updateFile, dateiname);

                fileUtil.copyFileToDir(
                        updateFileUnzipped.getUnzippedUpdateFile(),
                        luftbildDir);
            } catch (Exception e) {
                logger.error("Fehler beim Verarbeiten der Luftbilddatei '" + dateiname + "'!");
            } finally {
                // The temporary file is removed whether or not the copy succeeded. The null check
                // covers a failure inside createUpdateFileUnzipped, before the helper exists.
                if(updateFileUnzipped != null) {
                    updateFileUnzipped.deleteUnzippedFile();
                }
            }
        }
    }


}
