/*
 * Copies the stored ANT package for an asId and year out of the database and unpacks it once into
 * the local ANT directory. The DAO supplies the file or null, and AntragstellerRueckantworten
 * supplies the target path and the marker state. The shared unpacker is configured with a filter,
 * flattening and a renaming rule before it runs. A marker written after success makes later calls
 * skip the work.
 */
package de.evvomex.invekos.gisap.sl.antragspaket;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.sl.antragspaket.dao.LalFileFromDbDAO;
import de.evvomex.invekos.gisap.zipfile.EncryptedZipFileUnpacker;

import java.io.File;
import java.io.IOException;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class LalFilesFromDbToDirsRetriever {

    private static final Logger logger = Logger.getLogger(LalFilesFromDbToDirsRetriever.class);

    private final LalFileFromDbDAO lalFileDAO;
    private final EncryptedZipFileUnpacker encryptedZipFileUnpacker;
    private final AntragstellerRueckantworten antragstellersRueckantworten;
    private final FileUtil fileUtil;
    private final FilterForRueckantwortZipEntries filterForRueckantwortZipEntries;
    private final IvkGISFileManager fileManager;

    @Inject
    public LalFilesFromDbToDirsRetriever(LalFileFromDbDAO lalFileDAO,
            @ASSpezifisch EncryptedZipFileUnpacker encryptedZipFileUnpacker,
            AntragstellerRueckantworten antragstellersRueckantworten,
            FileUtil fileUtil,
            FilterForRueckantwortZipEntries filterForRueckantwortZipEntries,
            IvkGISFileManager fileManager) {
        this.lalFileDAO = lalFileDAO;
        this.encryptedZipFileUnpacker = encryptedZipFileUnpacker;
        this.antragstellersRueckantworten = antragstellersRueckantworten;
        this.fileUtil = fileUtil;
        this.filterForRueckantwortZipEntries = filterForRueckantwortZipEntries;
        this.fileManager = fileManager;
    }

    /**
     * Arguments are evaluated first, so the database file is fetched even when the marker already
     * rules out unpacking.
     */
    public void unpackShapefilesInLalFilesFromDb(int asId, int jahr) throws IOException {
        unpackShapefilesInLalFileToDir(asId,
                lalFileDAO.readErstmeldung(asId, jahr),
                antragstellersRueckantworten.getAbsolutePathErstmeldungLokal(),
                antragstellersRueckantworten.isErstmeldungLokalVorhanden());
    }

    private void unpackShapefilesInLalFileToDir(int asId, File lalFile, String pathToTargetDir,
            boolean isUnpackForbidden) throws IOException {
        // A null file means the DAO found no row, and an existing marker means an earlier run
        // finished; either case does nothing.
        if (lalFile != null && !isUnpackForbidden) {
            logger.info(lalFile + " should be unpacked to directory " + pathToTargetDir);
            fileUtil.mkdirExIfNotExist(pathToTargetDir);
            // These setters change state on the injected unpacker and must all come before
            // unpackFileTo to apply to this run.
            encryptedZipFileUnpacker.setRequiredZipEntryFilter(filterForRueckantwortZipEntries);
            encryptedZipFileUnpacker.setIgnoreZipDirectoryStructure(true);
            encryptedZipFileUnpacker.setZipEntryNameModifier(replaceAsIdInUserSpecificShapefiles(asId));
            encryptedZipFileUnpacker.unpackFileTo(lalFile, pathToTargetDir);
            // Reached only if unpackFileTo returned normally, so a failed unpack leaves no marker
            // and the next call tries again.
            antragstellersRueckantworten.confirmErstmeldungWasUnpacked();
            logger.info(lalFile + " unpacked successfully to directory " + pathToTargetDir);
        }
    }

    /**
     * Rewrites every "_pi" followed by four or more digits and a dot. With asId 42, "x_pi1234.shp"
     * becomes "x_pi", then the converted "42", then ".shp". Names with fewer digits stay
     * unchanged.
     */
    private Function<String, String> replaceAsIdInUserSpecificShapefiles(int newAsId) {
        return fileName -> fileName.replaceAll("_pi\\d{4,}\\.",
                "_pi" + fileManager.convertStringToFourDigitString(String.valueOf(newAsId))
                        + "\\.");
    }


}
