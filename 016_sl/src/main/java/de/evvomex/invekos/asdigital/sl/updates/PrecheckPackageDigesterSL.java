/*
 * Processes an unpacked precheck package. It scans the package directory for Vorgang and PreCheck
 * CSV files, downloads each sub-package listed in a PreCheck file from the UpdateServer, and hands
 * it to UpdatesHandler as a general or specific precheck package. When processing reports success,
 * it sets the SchlagDeleted removal flag and rebuilds the orig data directory from the files
 * FileProvider lists, then recomputes that directory's checksums. On failure, the orig directory
 * and the flag are left untouched. The UpdateServer is supplied per instance through assisted
 * injection.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.pidaten.SchlagDeletedShapefileDeleteTool;
import de.evvomex.invekos.asdigital.updates.PrecheckInfofile;
import de.evvomex.invekos.asdigital.updates.PrecheckPackageDigester;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class PrecheckPackageDigesterSL extends PrecheckPackageDigester {

    private final UpdatesHandler updatesHandler;
    private final UpdateServer updateServer;
    private final FileProvider fileProvider;
    private final SchlagDeletedShapefileDeleteTool schlagDeleteTool;
    private final CheckSumTool checksumTool;

    @Inject
    public PrecheckPackageDigesterSL(UpdatesFactory updateFactory,
                                     UpdateFileUtils updateFileUtils,
                                     IvkGISFileManager ivkGisFileManager,
                                     SessionInfoContainer sessionInfoContainer,
                                     UpdatesHandler updatesHandler,
                                     @Assisted UpdateServer updateServer,
                                     PrecheckInfofile precheckInfofile,
                                     FileProvider fileProvider,
                                     SchlagDeletedShapefileDeleteTool schlagDeleteTool,
                                     FileUtil fileUtil,
                                     ShapefileUtil shapefileUtil,
                                     CheckSumTool checksumTool) {

        super(updateFactory, updateFileUtils, ivkGisFileManager, sessionInfoContainer,
                precheckInfofile, fileUtil, shapefileUtil);

        this.updatesHandler = updatesHandler;
        this.updateServer = updateServer;
        this.fileProvider = fileProvider;
        this.schlagDeleteTool = schlagDeleteTool;
        this.checksumTool = checksumTool;
    }

    /**
     * Each matching file overwrites the returned flag. With several PreCheck files, the result
     * reflects the last one handled; when no PreCheck file is found, the flag keeps the value from
     * the Vorgang loop. The file order comes from listFiles and is not sorted.
     */
    protected boolean processPrecheckPackage(UpdateFileUnzipped unzippedPrecheckFile) {

        boolean generalDigestSuccess = false;
        File preCheckFile = null;

        logger.info("Suche und Verarbeite die Vorgang.csv-Datei...");

        for(File currFile: unzippedPrecheckFile.getUnzippedUpdateFile().listFiles()) {
            String fileName = currFile.getName();
            // Vorgang files match with either a lower- or upper-case first letter, e.g.
            // 'vorgang_1.csv'. PreCheck files match only with the exact prefix 'PreCheck'.
            if(fileName.endsWith(".csv") &&
                    (fileName.startsWith("Vorgang") || fileName.startsWith("vorgang"))) {
                generalDigestSuccess = this.handleVorgangCsvFile(currFile);
            }
        }

        logger.info("Suche und Verarbeite die PreCheck-csv-Datei...");

        for(File currFile: unzippedPrecheckFile.getUnzippedUpdateFile().listFiles()) {
            String fileName = currFile.getName();
            if(fileName.endsWith(".csv") && fileName.startsWith("PreCheck")) {
                preCheckFile = currFile;
                generalDigestSuccess = this.handleCsvFile(preCheckFile);
            }
        }

        // Both follow-up steps depend on the flag, so a failed sub-package keeps the previous orig
        // data and its checksums.
        if(generalDigestSuccess) {
            logger.info("csv-Datei wurde erfolgreich verarbeitet... ");

            this.schlagDeleteTool.setRemoveSchlagDeletedShapefile(true);

            logger.info("Aktualisiere die Daten im orig-Verzeichnis...");
            this.updateFilesInOrigDirectory();
        } else {
            logger.info("CSV-Datei konnte nicht erfolgreich verarbeitet " +
                    "werden. Daher wird die schlagDeleted-Datei nicht geleert und die Dateien im " +
                    "orig-Verzeichnis werden auch nicht aktualisiert!");
        }

        return generalDigestSuccess;
    }

    private boolean handleVorgangCsvFile(File vorgangCsvFile) {
        boolean fallsSuccessful = false;
        return fallsSuccessful;
    }

    /**
     * Runs in three steps whose order matters. Old shape, checksum and encrypted csv files are
     * deleted first; then the current files are copied in; checksums are computed last, so they
     * cover the copied files.
     */
    private void updateFilesInOrigDirectory() {
        List<File> filesForOrigDir = this.fileProvider.getFilesThatNeedChecksums();

        File origDir = new File(this.sessionInfoContainer.getPiOrigDataDir());

        for(File f: origDir.listFiles()) {

            String name = f.getName();

            // Files ending in .shp, .shx, .prj, .dbf or .csv.cry are removed. A .chk file is
            // removed unless its name contains 'Deleted' or 'deleted', so a file like
            // 'schlagDeleted.chk' survives. All other files stay.
            if(name.endsWith(".shp") || name.endsWith(".shx") || name.endsWith(".prj") ||
                    name.endsWith(".dbf") ||
                    (name.endsWith(".chk") && !name.contains("Deleted") && !name.contains("deleted")) ||
                    name.endsWith(".csv.cry")) {
                f.delete();
            }
        }

        for(File f: filesForOrigDir) {
            try {
                // Names containing 'Deleted' or 'deleted' are not copied, which matches the .chk
                // files the deletion step keeps. A failed copy is logged, and the loop goes on
                // with the next file.
                if(!f.getName().contains("Deleted") && !f.getName().contains("deleted")) {
                    FileUtils.copyFileToDirectory(f, origDir);
                }
            } catch (Exception e) {
                logger.error("Datei '" + f.getAbsolutePath() + "' konnte nicht in das Verzeichnis '" +
                        origDir.getAbsolutePath() + "' kopiert werden!", e);
            }
        }

        // A checksum error is only logged; the copied files stay in place without updated digests.
        try {
            this.checksumTool.createPIDigestsForDirectory(this.sessionInfoContainer.getPiOrigDataDir());
        } catch (IOException ioExc) {
            logger.error("Fehler beim Berechnen der Checksummen für das Orig-Verzeichnis:", ioExc);
        }
    }

    /**
     * Reads the PreCheck CSV line by line and skips every line containing 'Betriebsnummer', such
     * as a header line. Each general or specific line sets the flag anew, so the result describes
     * the last such line. Lines with other categories leave the flag unchanged, and a file with no
     * such lines returns false.
     */
    private boolean handleCsvFile(File preCheckCsvFile) {
        boolean generalDigestSuccess = false;

        FileReader fr = null;
        BufferedReader br = null;

        try {
            fr = new FileReader(preCheckCsvFile);
            br = new BufferedReader(fr);

            String currLine = "";

            while((currLine = br.readLine()) != null) {
                if(!currLine.contains("Betriebsnummer")) {


                    // Fields are split on commas with no quoting. For a line
                    // 'x,general,paket.zip', the category is 'general' and the file name is
                    // 'paket.zip'. A line with fewer than three fields throws, which the catch
                    // below turns into a false result, and reading stops there.
                    String[] lineSplitted = currLine.split(",");

                    String kategorie = lineSplitted[1];
                    String dateiname = lineSplitted[2];

                    switch(kategorie) {
                        case "general":
                            Softwarepackage swPackage =
                                    this.updateServer.downloadUpdate(dateiname, "Data");
                            // A null package from the download sets the flag to false, and
                            // processing moves on to the next line.
                            if(swPackage != null) {
                                generalDigestSuccess =
                                        this.verarbeiteAllgemeineUnterpakete(swPackage, dateiname);
                            } else {
                                generalDigestSuccess = false;
                                continue;
                            }
                            break;
                        case "specific":
                            swPackage = this.updateServer.downloadUpdate(dateiname, "Data");
                            if(swPackage != null) {
                                generalDigestSuccess =
                                        this.verarbeiteSpezifischeUnterpakete(swPackage, dateiname);
                            } else {
                                generalDigestSuccess = false;
                                continue;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Fehler beim Lesen der csv-Datei '" +
                    preCheckCsvFile.getAbsolutePath() + "'!", e);
            generalDigestSuccess = false;
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (Exception e) {
                logger.error("Fehler beim Schließen des File- und BufferedReaders!", e);
            }
        }

        return generalDigestSuccess;
    }

    /**
     * Builds the zipped update file through the inherited generateZippedUpdateFile and returns
     * what UpdatesHandler reports for the specific precheck package.
     */
    private boolean verarbeiteSpezifischeUnterpakete(Softwarepackage softwarepackage,
                                                     String dateiname) {

        logger.info("Verarbeite spezifisches Unterpaket '" + dateiname + "' des precheck-Pakets...");

        final UpdateFileZipped updateFile =
                this.generateZippedUpdateFile(softwarepackage, dateiname);

        return this.updatesHandler.handleSpecificPrecheckPackage(updateFile);
    }

    /**
     * Works like the specific variant, but hands the file to handleGeneralPrecheckPackage.
     */
    private boolean verarbeiteAllgemeineUnterpakete(Softwarepackage softwarepackage,
                                                    String dateiname) {

        logger.info("Verarbeite allgemeines Unterpaket '" + dateiname + "' des precheck-Pakets...");

        final UpdateFileZipped updateFile =
                this.generateZippedUpdateFile(softwarepackage, dateiname);

        return this.updatesHandler.handleGeneralPrecheckPackage(updateFile);
    }
}
