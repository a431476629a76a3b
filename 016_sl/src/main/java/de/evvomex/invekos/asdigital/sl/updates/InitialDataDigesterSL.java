package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.login.PasswordUtil;
import de.evvomex.invekos.asdigital.sl.csv.VorgangCsvFileReader;
import de.evvomex.invekos.asdigital.updates.PrecheckInfofile;
import de.evvomex.invekos.asdigital.updates.UpdateDigester;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataCsvFileProcessor;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataDigester;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;
import de.evvomex.invekos.gisap.login.LoginUtil;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * This class handles the update of basic iVKGIS data.
 */
@SuppressWarnings("restriction")
public class InitialDataDigesterSL extends InitialDataDigester {

    private String shpDirectory;
    /**
     * False until one full handleInitialUpdatePackage run completes; nothing here resets it.
     */
    private boolean wasInitialDataHandled;
    private final VorgangCsvFileReader vorgangCsvFileReader;
    private final Logger logger = Logger.getLogger(InitialDataDigesterSL.class);

    /**
     * DI constructor.
     *  @param updateDigester {@link UpdateDigester}
     * @param updatesHandler {@link UpdatesHandler}
     * @param updatesFactory {@link UpdatesFactory}
     * @param ivkGisFileManager {@link IvkGISFileManager}
     * @param updateServer {@link UpdateServer}
     * @param loginUtil {@link LoginUtil}
     * @param passwordUtil {@link PasswordUtil}
     * @param layerModeDetector {@link LayerModeDetector}
     * @param appConf {@link AppConfiguration}
     * @param updateFileUtils {@link UpdateFileUtils}
     * @param precheckInfofile {@link PrecheckInfofile}
     * @param initialDataCsvFileProcessor {@link InitialDataCsvFileProcessor}
     * @param fileUtil {@link FileUtil}
     * @param progressBarHandler {@link UpdateProgressBarHandler}
     * @param updateMessagesManager {@link UpdateMessagesManager}
     * @param vorgangCsvFileReader {@link VorgangCsvFileReader}
     */
	@Inject
    public InitialDataDigesterSL(
    		@Assisted UpdateDigester updateDigester, 
			UpdatesHandler updatesHandler,
			UpdatesFactory updatesFactory,
			IvkGISFileManager ivkGisFileManager,
			@Assisted UpdateServer updateServer,
			LoginUtil loginUtil,
			PasswordUtil passwordUtil,
			LayerModeDetector layerModeDetector,
			AppConfiguration appConf,
			UpdateFileUtils updateFileUtils,
			PrecheckInfofile precheckInfofile,
			InitialDataCsvFileProcessor initialDataCsvFileProcessor,
			FileUtil fileUtil, 
			UpdateProgressBarHandler progressBarHandler,
			UpdateMessagesManager updateMessagesManager,
			VorgangCsvFileReader vorgangCsvFileReader) {

        super(layerModeDetector, appConf, updateMessagesManager, ivkGisFileManager, updatesHandler, updatesFactory, updateServer, loginUtil, passwordUtil,
				updateDigester, updateFileUtils, precheckInfofile, initialDataCsvFileProcessor, fileUtil, progressBarHandler);
        this.vorgangCsvFileReader = vorgangCsvFileReader;
    }

    @Override
    protected void defineDirectories() {

        super.defineDirectories();
        // Runs after the base definitions so the shp target follows the current piSpecificDir; shp
        // files and pi data therefore land in the same directory.
        this.shpDirectory = piSpecificDir;
    }

    /**
     * Handles all necessary steps corresponding to the ZIP-File content.
     * Steps:<br>
     * <ul>
     *     <li><tt>handleVorgangCsvFile, handleShpFiles</tt>: Reads the vorgang CSV files and copies the unzipped files into the pi directory.</li>
     *     <li><tt>writePrecheckInfofile</tt>: Writes the precheck info file.</li>
     *     <li><tt>cleanUserSpecificUpdateDir</tt>: Cleans dynamic userspecific settings.</li>
     *     <li><tt>createLuftbildkatalog</tt>: create the catalog for the IVKGIS image data download.</li>
     *     <li><tt>handleLogin</tt>: Updates the IVKGIS login data.</li>
     *     <li><tt>updateLogfile</tt>: Logs update data in the logfile.</li>
     * </ul>
     *
     * @param bnr Betriebsnummer
     * @param jahr the update year.
     * @param updateFile {@link UpdateFileZipped}
     * @param hashedPw hashed password.
     * @throws Exception if handling the update package fails.
     */
    @Override
    public void handleInitialUpdatePackage(String bnr, int jahr, UpdateFileZipped updateFile, String hashedPw) throws Exception {

        // The steps below read unzippedDir, orthosDir and updateName, so they run only after the
        // base handling has finished.
        super.handleInitialUpdatePackage(bnr, jahr, updateFile, hashedPw);

        //---- handle content -------------
        //  1 handle vorgang.csv
        //  2 handle Shp files
        //---------------------------------
        handleVorgangCsvFile(unzippedDir);
        // CSVs go first; handleShpFiles skips every ".csv" name, so a vorgang CSV reaches the pi
        // directory only through a successful read.
        handleShpFiles(unzippedDir);

        writePrecheckInfofile("0");
        cleanUserSpecificUpdateDir();
        createLuftbildkatalog(orthosDir);

        handleLogin(bnr, jahr, hashedPw);
        updateLogfile(updateName);

        // Set only when every step above returned normally; an exception from any step leaves the
        // flag false.
        this.wasInitialDataHandled = true;
    }

    private void handleVorgangCsvFile(File unzippedDir) {

        // A null directory filter means only the top level of unzippedDir is searched, not
        // subdirectories.
        Collection<File> csvFiles = FileUtils.listFiles(unzippedDir, new WildcardFileFilter("*.csv"), null);

        if (csvFiles == null) {
            return;
        }

        for (Iterator<File> iter = csvFiles.iterator(); iter.hasNext();) {
            File csvFile = iter.next();

            // Only these two spellings of the prefix count; "VORGANG.csv" would be ignored.
            if (csvFile.getName().startsWith("vorgang") || csvFile.getName().startsWith("Vorgang")) {
                // A file is copied only when the reader accepts it; a failed read is only logged
                // and does not stop the other files or the update.
                if (vorgangCsvFileReader.readVorgangCsvFile(csvFile)) {
                    fileUtil.copyFileToDir(csvFile, new File(piSpecificDir));
                    logger.info("Lesen der Datei '" + csvFile.getAbsolutePath() + "' war erfolgreich!");
                } else {
                    logger.info("Lesen der Datei '" + csvFile.getAbsolutePath() + "' war NICHT erfolgreich!");
                }
            }
        }
    }

    /**
     * Copies all non-CSV entries of the unzipped directory: directories into the pi directory,
     * files into the shp directory.
     *
     * @param unzippedDir directory containing the unzipped package
     */
    private void handleShpFiles(File unzippedDir) {

        // Only the top level is walked; subdirectories are copied as a whole.
        File[] files = unzippedDir.listFiles();

        for (File file : files) {
            // The check is case-sensitive, so a ".CSV" file would be copied as an shp file.
            if (!file.getName().endsWith(".csv")) {
                if (file.isDirectory()) {
                    fileUtil.copyDirectoryToDir(file, new File(piSpecificDir));
                } else {
                    fileUtil.copyFileToDir(file, new File(shpDirectory));
                }
            }
        }
    }

    /**
     *
     * @return boolean true once the initial update package was handled.
     */
    public boolean wasInitialDataHandled() {
        return wasInitialDataHandled;
    }
}
