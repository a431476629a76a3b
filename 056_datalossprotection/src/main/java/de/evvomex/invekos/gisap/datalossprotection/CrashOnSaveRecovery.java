package de.evvomex.invekos.gisap.datalossprotection;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.shapefile.ConverterFileWriter;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

@Singleton
public class CrashOnSaveRecovery implements IEditManagerListener {

    private static final Logger logger = Logger.getLogger(CrashOnSaveRecovery.class);

    public static final String RECOVERY_SUCCESS_MARKERFILE = ".crashOnSaveRecoverySuccess";

    /**
     * getListOfRecoverableFeatureStores returns this list itself, not a copy. Only stores added
     * here get recovery files on the next save.
     */
    private final List<SimpleFeatureStore> recoverableFeatureStores = new ArrayList<SimpleFeatureStore>();
    private final ConverterFileWriter shapefileWriter;
    private final ShapefileUtil shapefileUtil;
    private final SessionInfoContainer sessionInfoContainer;
    private final FileUtil fileUtil;

    @Inject
    public CrashOnSaveRecovery(ConverterFileWriter shapefileWriter, ShapefileUtil shapefileUtil,
            SessionInfoContainer sessionInfoContainer, FileUtil fileUtil) {
        this.shapefileWriter = shapefileWriter;
        this.shapefileUtil = shapefileUtil;
        this.sessionInfoContainer = sessionInfoContainer;
        this.fileUtil = fileUtil;
    }

    /**
     * Registriert einen FeatureStore, fuer den bei einem mutmasslichen Absturz waehrend einem commit ein Recovery
     * erfolgen soll.
     */
    public void registerFeatureStoreForRecovery(SimpleFeatureStore featureStore) {
        recoverableFeatureStores.add(featureStore);
    }

    /**
     * Erzeugt Recovery-Dateien fuer alle registrierten FeatureStores. Es werden die aktuellen Daten in die Datei
     * geschrieben. Evenuelle exisitierende Dateien werden geloescht. Abschliessend wird eine Datei erzeugt, die
     * anzeigt, dass das Erzeugen der Recovery-Daten erfolgreich war.
     */
    public void createRecoveryFiles() throws IOException {
        String targetDirectoryOfRecoveryFile = sessionInfoContainer.getRecoveryDirectory();
        String recoverySuccessMarkerFileName = getPathToRecoverySuccessMarkerFile();

        fileUtil.mkdir(targetDirectoryOfRecoveryFile);
        // The success marker is removed before writing and recreated only after every store was
        // written. An IOException or crash in between therefore leaves no marker, and
        // performRecovery ignores the partial files.
        fileUtil.delete(recoverySuccessMarkerFileName);

        for (SimpleFeatureStore store : recoverableFeatureStores)
            createRecoveryFileForStore(store, targetDirectoryOfRecoveryFile);

        fileUtil.createNewFile(recoverySuccessMarkerFileName);
    }

    private String getPathToRecoverySuccessMarkerFile() {
        return sessionInfoContainer.getPiDataDir() + RECOVERY_SUCCESS_MARKERFILE;
    }

    private void createRecoveryFileForStore(SimpleFeatureStore store, String targetDirectoryOfRecoveryFile)
            throws IOException {
        String fullPathToShapefileToRecover = shapefileUtil.getShapefilePathToFeatureStore(store);
        String nameOfRecoveryFile = shapefileUtil.getShapefileBaseName(store) + ".shp";
        // This is plain concatenation, so the recovery directory must end with a separator. For
        // example, "rec/" plus base name "x" gives "rec/x.shp".
        String fullPathToRecoveryFile = targetDirectoryOfRecoveryFile + nameOfRecoveryFile;

        logger.info("Writing features from " + fullPathToShapefileToRecover + " to " + fullPathToRecoveryFile);

        // This runs on the before-commit event, so it captures the store's state before the commit
        // writes it.
        shapefileWriter.writeToShpFile(store.getFeatures(), store.getSchema(), fullPathToRecoveryFile);
    }

    /**
     * Fuehrt ein Recovery durch. Saemtliche Dateien von allen regsitrierten FeatureStores werden mit den Dateien aus
     * dem Recovery-Verzeichnis ueberschrieben. Dazu wird zuerst das Recovery-Success-Marker-File gesucht. Ist dieses
     * vorhanden, wird das Recovery durchgefuehrt. Dabei werden zuerst alle shp/shx/dbf-Dateien, bei den von einem
     * Recovery betroffen ist, geloescht. Dann werden die Dateien aus dem Recovery-Verzeichnis verschoben.
     */
    public void performRecovery() throws IOException {
        // Without the success marker nothing is touched. The marker itself is not removed here;
        // the next createRecoveryFiles deletes it.
        if (fileUtil.exists(getPathToRecoverySuccessMarkerFile())) {
            // Target files with the recovered base names are deleted before the move, so no old
            // shp, shx or dbf file remains beside the recovered ones.
            deleteFilesToRecover();
            logger.info("Moving recovery files from recovery directory " + sessionInfoContainer.getRecoveryDirectory()
                    + " to target.");
            fileUtil.moveDirectoryContent(sessionInfoContainer.getRecoveryDirectory(), sessionInfoContainer.getShpDir());
            logger.info("Recovery files moved successfully to target.");
        }
    }

    private void deleteFilesToRecover() throws IOException {
        logger.info("Deleting files before recovery in " + sessionInfoContainer.getShpDir());
        Collection<File> shpFilesInRecoveryDir = fileUtil.listFilesInDirectory(
                sessionInfoContainer.getRecoveryDirectory(), "*.shp");
        for (File shpFile : shpFilesInRecoveryDir) {
            String shapefileBasename = fileUtil.getBaseName(shpFile.getAbsolutePath());
            logger.debug("Deleting files with base name " + shapefileBasename);
            fileUtil.deleteFilesWithPrefix(sessionInfoContainer.getShpDir(), shapefileBasename);
        }
    }

    @Override
    public void changed(EditManagerEvent event) {
        try {
            switch (event.getType()) {
                // vor dem Commit
                case EditManagerEvent.PRE_COMMIT:
                    logger.info("Creating recovery files");
                    // Failures are only logged and the commit goes on. A failure after the marker
                    // deletion leaves no success marker.
                    createRecoveryFiles();
                    logger.info("Finished creating recovery files");
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            logger.error("Problem bei Event " + event.getType(), t);
        }
    }

    /**
     * Gibt eine Liste aller FeatureStores zurueck, die im Recovery-Fall betroffen sind.
     */
    public List<SimpleFeatureStore> getListOfRecoverableFeatureStores() {
        return recoverableFeatureStores;
    }
}
