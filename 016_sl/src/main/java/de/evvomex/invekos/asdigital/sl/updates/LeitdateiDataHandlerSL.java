/*
 * Handles a Leitdatei package for the SL variant. The downloaded software package becomes a zipped
 * update file, which is passed to the shared UpdatesHandler as a general data update. The progress
 * bar is then advanced, the installation is recorded through the UpdateDigester, and the zip is
 * removed. The UpdateDigester and UpdateServer are supplied per instance through assisted
 * injection, and the injector supplies the rest.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.LeitdateiDataHandler;
import de.evvomex.invekos.asdigital.updates.UpdateDigester;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

public class LeitdateiDataHandlerSL extends LeitdateiDataHandler {

    private final UpdatesHandler updatesHandler;

    @Inject
    public LeitdateiDataHandlerSL(UpdateFileUtils updateFileUtils,
                                  @Assisted UpdateDigester updateDigester,
                                  UpdatesHandler updatesHandler,
                                  UpdateProgressBarHandler updateProgressBarHandler,
                                  @Assisted UpdateServer updateServer,
                                  IvkGISFileManager fileManager) {
        super(updateFileUtils, updateDigester, updateProgressBarHandler, updateServer, fileManager);
        this.updatesHandler = updatesHandler;
    }

    /**
     * The steps run in a fixed order: the zip must exist while digestGeneralDatenupdate reads it,
     * and it is deleted only afterwards. The log entry is written after the digest call returns.
     * An exception from any step skips the later ones, including the deletion of the zip.
     */
    @Override
    protected void verarbeiteLeitdateien(
            Softwarepackage swPackage,
            String dateiname,
            String userID,
            int updateNr,
            String updateverzeichnis) {
        UpdateFileZipped leitdateienZipped =
                updateFileUtils.generateZippedUpdateFile(swPackage, dateiname, updateverzeichnis);

        updatesHandler.digestGeneralDatenupdate(leitdateienZipped);

        updateProgressBarHandler.setProgressBarValue(
                updateProgressBarHandler.getProgressBarValue() + 10);

        updateDigester.updateLogfileSpecificPackageInstalled(dateiname, updateNr);

        leitdateienZipped.deleteUpdateFile();
    }
}
