/*
 * Opens a file chooser that starts in the user's desktop directory and is filtered to *.zip files,
 * titled "Vollsicherung auswählen". It returns whatever path FileChooserDialog.open yields, which
 * the restore process stores and passes to the validity checker.
 */
package de.evvomex.invekos.asdigital.vollsicherung.restore;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;

import org.apache.log4j.Logger;

public class VollsicherungRestorationSelectionDialog {

	private SessionInfoContainer sessionInfoContainer;
	/**
	 * Protected, so subclasses can reach the chooser instance used by
	 * openVollsicherungRestorationSelectionDialog.
	 */
	protected FileChooserDialog fileChooserDialog;

	private Logger logger = Logger.getLogger(VollsicherungRestorationSelectionDialog.class);
	
	@Inject
	public VollsicherungRestorationSelectionDialog(SessionInfoContainer sessionInfoContainer, FileChooserDialog fileChooserDialog) {

		this.sessionInfoContainer = sessionInfoContainer;
		this.fileChooserDialog = fileChooserDialog;
		
	}

	public String openVollsicherungRestorationSelectionDialog() {

		// set 'Desktop' folder as default selection directory
		String selectionDirectory = sessionInfoContainer.getSpecificUserDesktopDir();
		
		// set pre-defined filter for file dialog and set title
		String[] fileExtensions = new String[] {"*.zip"};

		logger.info("Öffne Vollsicherung-Auswahldialog, Startverzeichnis '" + selectionDirectory + "'...");
		
		return fileChooserDialog.open(selectionDirectory, fileExtensions, "Vollsicherung auswählen");
		
	}
	
}
