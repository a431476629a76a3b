/*
 * Lets the user pick a historical application data package and records where its Schlag shapefile
 * lies, along with the package's date and creator revision. retrieveHistoricalData drives the
 * flow: it opens the dialog, extracts through the selection util and then fills the private
 * setters. The getters only return what the last call stored. The util keeps state:
 * retrieveAntragsdatenInfo must run before getDatum and getRevision, and a failed selection resets
 * it through clearHistoricalDataInfo.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.HistorischeAntragsdatenSelectionStrategy;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.time.LocalDateTime;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class AntragsdatenBackupByFileDialogSelectionStrategy implements HistorischeAntragsdatenSelectionStrategy {

    private final HistorischeAntragsdatenSelectionDialog selectionDialog;
    private final HistorischeAntragsdatenSelectionUtil selectionUtil;
    private final MessageBoxCreator mbox;

    private String schlagLayerName;
    private LocalDateTime contentDate;
    private Integer creatorSoftwareVersion;

    private String pathToHistoricalData;
    private final Logger logger = Logger.getLogger(AntragsdatenBackupByFileDialogSelectionStrategy.class);

    @Inject
    public AntragsdatenBackupByFileDialogSelectionStrategy(final HistorischeAntragsdatenSelectionDialog selectionDialog, final HistorischeAntragsdatenSelectionUtil selectionUtil, final MessageBoxCreator mbox) {
        this.selectionDialog = selectionDialog;
        this.selectionUtil = selectionUtil;
        this.mbox = mbox;
    }

    @Override
    public String retrieveHistoricalData() {
        // Null means the user picked nothing. In that case no field is touched, so the getters
        // keep the values from any earlier successful call.
        final String pathToSelectedHistoricalData = selectionDialog.showDialog();

        if (pathToSelectedHistoricalData != null) {
            logger.info("ausgewähltes historisches Datenpaket ist " + pathToSelectedHistoricalData);

            // Null here means extraction failed; the util's getAdditionalMessage text is then
            // shown to the user below.
            final String schlagFileName = selectionUtil.extractSchlagShapedateiFromHistoricalDataPack(pathToSelectedHistoricalData);

            if (schlagFileName != null) {
                setNeededDataInformation(pathToSelectedHistoricalData);
                // The shapefile path is split in two. For C:/tmp/pkg/schlag.shp the layer name
                // becomes schlag.shp and the stored path becomes C:/tmp/pkg/, the directory with
                // its trailing separator.
                setSchlagLayerName(FilenameUtils.getName(schlagFileName));
                setPathToHistoricalData(FilenameUtils.getFullPath(schlagFileName));
            } else {
                logger.info("Schlag-Shapedatei konnte nicht aus dem ausgewählten Datenpaket extrahiert werden!");
                mbox.showInfoDialog("Leider ist ein Fehler aufgetreten: " +  selectionUtil.getAdditionalMessage());
                clearHistoricalDataInfo();
                return null;
            }

            // The caller receives the directory, not the full file path; a non-null value is what
            // signals success.
            return getPathToHistoricalData();

        } else {
            logger.info("Es wurde kein Datenpaket ausgewählt --> es kann keine historische Schlag-Datei angezeigt werden.");
        }
        return null;
    }

    /**
     * Resets the util and all four fields, so a failed selection leaves no data from an earlier
     * one behind.
     */
    private void clearHistoricalDataInfo() {
        selectionUtil.clearHistoricalDataInfo();
        setContentDate(null);
        setCreatorSoftwareVersion(null);
        // Does nothing for null, so the nulls set just above stay in place.
        setNeededDataInformation(null);
        setPathToHistoricalData(null);
        setSchlagLayerName(null);
    }

    private void setNeededDataInformation(final String selectedData) {
        if (selectedData == null) {
            return;
        }
        // Only the package's file name is passed on, e.g. abc.bkp for D:/pakete/abc.bkp.
        final String selectedDataFilename = FilenameUtils.getName(selectedData);
        selectionUtil.retrieveAntragsdatenInfo(selectedDataFilename);
        // Read only after retrieveAntragsdatenInfo, which is the call that fills these values in
        // the util.
        setContentDate(selectionUtil.getDatum());
        setCreatorSoftwareVersion(selectionUtil.getRevision());
    }

    @Override
    public LocalDateTime getContentDate() {
        return contentDate;
    }

    private void setContentDate(final LocalDateTime dateTime) {
        this.contentDate = dateTime;
    }

    @Override
    public String getSchlagLayerName() {
        return schlagLayerName;
    }

    private void setSchlagLayerName(final String schlagLayer) {
        this.schlagLayerName = schlagLayer;
    }

    @Override
    public String getPathToHistoricalData() {
        return pathToHistoricalData;
    }

    private void setPathToHistoricalData(final String path) {
        this.pathToHistoricalData = path;
    }

    public Integer getCreatorSoftwareVersion() {
        return creatorSoftwareVersion;
    }

    private void setCreatorSoftwareVersion(final Integer swVersion) {
        this.creatorSoftwareVersion = swVersion;
    }
}
