/*
 * Post-send action that opens, through the UI document helper, each file in the sent Antrag's
 * directory whose name starts with "GA" or "FNN".
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.Antragspaket;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class OpenAdditionalFilesAfterVersandAction implements AdditionalPaketVersandAction {

	private Antragspaket antragspaket;
	private DocumentUtilsUi documentUtilsUi;
    
    private Logger logger = Logger.getLogger(OpenAdditionalFilesAfterVersandAction.class);
    
    
    @Inject
    public OpenAdditionalFilesAfterVersandAction (Antragspaket antragspaket, DocumentUtilsUi documentUtilsUi) {
    	this.antragspaket = antragspaket;
    	this.documentUtilsUi = documentUtilsUi;
    }
    
	@Override
	public boolean executeAdditionalAction() {
		try {
			logger.info("Öffne die zuvor erzeugten zusätzlichen pdf-Dateien...");
			// Each name is tested against both prefixes. No name can start with both "GA" and
			// "FNN", so each file is opened at most once.
			ArrayList<String> fileOpening = new ArrayList<String>(Arrays.asList (new String[] { "GA", "FNN" } ));
			// listFiles returns null when the path is not a readable directory. The loop then
			// throws a NullPointerException, which the catch below turns into false.
			for (File file: new File (antragspaket.getAntragsdatenPathAfterVersand()).listFiles()) {
				for (String s: fileOpening)
					if (file.getName().startsWith(s)) {
						logger.info("Öffne Datei '" + file.getAbsolutePath() + "'...");
						documentUtilsUi.openFile (file);
					}
			}
			return true;
		}
		catch (Exception e) {
			// A failure to open one file ends the loop, so files after it are not opened.
			logger.error("Fehler beim Öffnen der zusätzlichen Dateien!", e);
			return false;
		}
	}
}
