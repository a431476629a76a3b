/*
 * Downloads extra aerial images for each map tile that already has an orthophoto on disk, and
 * copies them into the directory for additional orthophotos. startAdditionalLuftbildDownload()
 * collects the tile IDs from the "DOP*" files in the orthophoto directory, then calls
 * handleKachelID() for each ID. For every ID that method builds a ".tfw" and a ".tif" package name
 * and downloads both from the UpdateServer. It then passes each package to verarbeiteLuftbilder(),
 * which writes it below the data-update directory and copies the resulting file onward. No
 * downloads happen when the session says orthophotos should not be downloaded.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * Built through Guice assisted injection: the caller supplies the UpdateServer, and the container
 * supplies every other collaborator.
 */
public class AdditionalLuftbildDataProcessor {

    /**
     * Gives the three directories this class works with: the orthophoto source directory, the
     * data-update staging directory and the additional-orthophoto target directory.
     */
    private IvkGISFileManager ivkGisFileManager;
    private UpdateServer updateServer;
    private UpdatesFactory updatesFactory;
    private UpdateFileUtils updateFileUtils;
    private FileUtil fileUtil;
    /**
     * Only consulted for shouldOrthosBeDownloaded(), which turns all downloads into no-ops that
     * still report success.
     */
    private SessionInfoContainer sessionInfoContainer;


    private Logger logger = Logger.getLogger(AdditionalLuftbildDataProcessor.class);


    @Inject
    public AdditionalLuftbildDataProcessor(final IvkGISFileManager ivkGisFileManager,
                                           @Assisted final UpdateServer updateServer,
                                           final UpdatesFactory updatesFactory,
                                           final UpdateFileUtils updateFileUtils,
                                           final FileUtil fileUtil,
                                           final SessionInfoContainer sessionInfoContainer) {
        super();
        this.ivkGisFileManager = ivkGisFileManager;
        this.updateServer = updateServer;
        this.updatesFactory = updatesFactory;
        this.updateFileUtils = updateFileUtils;
        this.fileUtil = fileUtil;
        this.sessionInfoContainer = sessionInfoContainer;
    }


    /**
     * Gets tile IDs by name parsing, e.g. "DOP_x_1234_y.tif" has the base name "DOP_x_1234_y",
     * which splits into [DOP, x, 1234, y], so the ID is "1234". A base name with fewer than three
     * '_' parts throws ArrayIndexOutOfBoundsException out of this method and out of
     * startAdditionalLuftbildDownload().
     */
    private List<String> retrieveKachelIDsFromOrthosFiles() {

        /*
         * Die Kachel-ID ist der dritte durch '_' getrennte Teil des Dateinamens.
         */
        ArrayList<String> kachelIDs = new ArrayList<>();
        String orthosDir = ivkGisFileManager.getOrthosDir();
        // With a null directory filter, commons-io searches only the top level of the orthophoto
        // directory, not its subdirectories; the "DOP*" wildcard matches case-sensitively by
        // default.
        @SuppressWarnings("unchecked")
        Collection<File> files = FileUtils.listFiles(new File(orthosDir),
                                                     new WildcardFileFilter("DOP*"),
                                                     null);
        for (Iterator<File> it = files.iterator(); it.hasNext();) {
            File orthosFile = it.next();
            String orthosName = FilenameUtils.getBaseName(orthosFile.getName());
            String[] splittedOrthosName = orthosName.split("_");
            String kachelID = splittedOrthosName[2].trim();
            // Several files of one tile (for example .tif and .tfw) yield the same ID, so
            // duplicates are skipped and each tile is handled once, in the order it was first
            // seen.
            if (!kachelIDs.contains(kachelID)) {
                kachelIDs.add(kachelID);
            }
        }

        return kachelIDs;
    }

    /**
     * Returns true when there are no DOP files at all; a failed tile does not stop the loop, so
     * every tile is tried and one failure turns the result to false.
     */
    public boolean startAdditionalLuftbildDownload() {

        boolean verarbeitungSuccessful = true;

        // The cast holds because retrieveKachelIDsFromOrthosFiles() always builds an ArrayList.
        ArrayList<String> kachelIDs = (ArrayList<String>) retrieveKachelIDsFromOrthosFiles();
        for (String kachelID : kachelIDs) {
            if (!handleKachelID(kachelID)) {
                verarbeitungSuccessful = false;
                logger.error("FEHLER bei der Verarbeitung der Kachel mit ID '" + kachelID + "'");
            }
        }

        return verarbeitungSuccessful;
    }

    private boolean handleKachelID(final String kachelID) {
        // No separator is put between getDataUpdateDir() and "additionalLuftbilder", so the result
        // depends on what form that directory string takes; the trailing separator is added here.
        String directoryContainingPackage = ivkGisFileManager.getDataUpdateDir() + "additionalLuftbilder"
                + File.separator;
        String paketNameTFW = createSoftwarepackageName(kachelID) + ".tfw";
        String paketNameTIF = createSoftwarepackageName(kachelID) + ".tif";

        // Ab jetzt Download Zusätzlicher Luftbilder
        if (sessionInfoContainer.shouldOrthosBeDownloaded()) {
            logger.info("Starte Download zusätzlicher Luftbilder...");
            // Both files are requested before either is processed, and the second argument is
            // passed as null for both.
            Softwarepackage swPackageTFW = updateServer.downloadAreaImage(paketNameTFW, null);
            Softwarepackage swPackageTIF = updateServer.downloadAreaImage(paketNameTIF, null);

            // Package anschließend verarbeiten
            boolean tfwSuccess = verarbeiteLuftbilder(swPackageTFW, paketNameTFW, directoryContainingPackage);
            // The TIF package is processed even when the TFW step failed, because both calls run
            // before their results are checked; the tile succeeds only if both did.
            boolean tifSuccess = verarbeiteLuftbilder(swPackageTIF, paketNameTIF, directoryContainingPackage);

            if (tfwSuccess && tifSuccess) {
                return true;
            } else {
                return false;
            }

        } else {
            // Skipping the download counts as success, so a session without orthophoto downloads
            // never makes startAdditionalLuftbildDownload() return false.
            logger.info("Es sollen keine Luftbilder heruntergeladen werden. Lade somit auch keine zusätzlichen Luftbilder!");
            return true;
        }
    }

    private String createSoftwarepackageName(final String kachelID) {
        // The placeholder is replaced with the tile ID, e.g. ID "1234" gives "SkySat_2024_1234",
        // to which the caller appends ".tfw" or ".tif".
        String paketName = "SkySat_2024_|kachelID|";
        paketName = paketName.replace("|kachelID|", kachelID);
        return paketName;
    }

    /**
     * Speichert die ge-downloadeten Luftbilder in dem dazu vorgesehenen Verzeichnis ab.
     *
     * @param swPackage heruntergeladenes Paket
     * @param dateiname Dateiname des Luftbilds
     * @param directoryContainingPackage Verzeichnis, in dem das Paket abgelegt wird
     * @return true falls die Verarbeitung erfolgreich war, sonst false
     */
    private boolean verarbeiteLuftbilder(final Softwarepackage swPackage, final String dateiname, final String directoryContainingPackage) {
        // The target directory comes from the file manager and is looked up again on every call.
        File additionalLuftbilderDir = new File(ivkGisFileManager.getAdditionalOrthosDir());
        // Luftbilder Handling
        UpdateFileUnzipped unzipped = null;
        try {
            // The unzipped-file helper is named and placed before the package is written, so that
            // getUnzippedUpdateFile() below refers to the file that copySoftwarepackageToDir()
            // creates.
            unzipped = updatesFactory.createUpdateFileUnzipped();
            unzipped.setName(dateiname);
            unzipped.setPath(directoryContainingPackage);
            File updateFile = new File(directoryContainingPackage + File.separator + dateiname);
            updateFileUtils.copySoftwarepackageToDir(swPackage, updateFile, dateiname);
            // Copies the written file into the additional-orthophoto directory; any exception from
            // the copy, the package write or the factory makes the method return false.
            fileUtil.copyFileToDir(unzipped.getUnzippedUpdateFile(), additionalLuftbilderDir);
        } catch (Exception e) {
            logger.error("Fehler beim Verarbeiten der zusätzlichen Luftbilddatei '" + dateiname + "'!", e);
            return false;
        } finally {
            // The staged file is deleted on success and on failure; the null check covers a
            // failure inside createUpdateFileUnzipped(), before there is anything to delete.
            if (unzipped != null) {
                unzipped.deleteUnzippedFile();
            }
        }
        return true;
    }


}
