/*
 * Opens a file chooser in the user's desktop directory, taken from the session info, to pick a
 * historical data package. It returns the chosen path, or null when nothing is chosen.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;

import org.apache.log4j.Logger;

public class HistorischeAntragsdatenSelectionDialog {
    private FileChooserDialog fcDialog;
    private SessionInfoContainer sessionInfoContainer;
    private Logger logger = Logger.getLogger(HistorischeAntragsdatenSelectionDialog.class);

    @Inject
    public HistorischeAntragsdatenSelectionDialog(FileChooserDialog fcDialog, SessionInfoContainer sessionInfoContainer) {
        this.fcDialog = fcDialog;
        this.sessionInfoContainer = sessionInfoContainer;
    }

    public String showDialog() {
        // A single filter entry lists all four package extensions, separated by semicolons, so
        // they are offered together.
        final String fileExtensions[] = {"*.pra;*.asi;*.lal;*.bkp"};

        final String directory = sessionInfoContainer.getSpecificUserDesktopDir();
        final String selectedPackage = fcDialog.open(directory, fileExtensions, "Wähle Paket...");

        // Both branches return selectedPackage; the else branch only adds a log entry for the case
        // where nothing was chosen.
        if (selectedPackage != null) {
            return selectedPackage;
        }
        else {
            logger.info("Es wurde kein Paket ausgewählt! Gebe 'null' zurück.");
            return null;
        }
    }
}
