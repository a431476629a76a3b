/*
 * Post-send action that moves the Antrag directory from its pre-send location into the parent of
 * its post-send path. It then points the send information and the document-creation helper at the
 * new path. If files are still open it asks the user and retries.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.Antrag;
import de.evvomex.invekos.asdigital.datenpakete.antrag.Antragspaket;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;
import de.evvomex.invekos.gisap.util.DocumentUtils;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class MoveAntragspaketAfterSuccessfullVersand implements AdditionalPaketVersandAction {
	
	private DocumentUtils documentUtils;
	private Antragspaket antragspaket;
	private MessageBoxCreator mbox;
	private DatenpaketVersandInformation datenpaketVersandInformation;
	private DocumentCreationUtil documentCreationUtil;
	
	private Logger logger = Logger.getLogger(MoveAntragspaketAfterSuccessfullVersand.class);
	
	
	@Inject
	public MoveAntragspaketAfterSuccessfullVersand (Antragspaket antragspaket, DocumentUtils documentUtils, MessageBoxCreator mbox, 
			@Antrag DatenpaketVersandInformation datenpaketVersandInformation, DocumentCreationUtil documentCreationUtil) {
		this.antragspaket = antragspaket;
		this.documentUtils = documentUtils;
		this.mbox = mbox;
		this.datenpaketVersandInformation = datenpaketVersandInformation;
		this.documentCreationUtil = documentCreationUtil;
	}	
	
	@Override
	public boolean executeAdditionalAction() {
		logger.info("Antrag in Verzeichnis 'versendete_Antraege' schieben...");
		String srcDir = antragspaket.getAntragsdatenPathBeforeVersand();
		// The target is the parent of the post-send path. moveDirectoryToDirectory then places
		// srcDir inside it under its own name, which should give the post-send path when the last
		// path segments match.
		String destDir = new File (antragspaket.getAntragsdatenPathAfterVersand()).getParent();
		logger.info("........ srcDir: " + srcDir); logger.info("........ targetDir: " + destDir);
		try {
			// The move runs only when every file in srcDir is closed, because an open file can
			// make the move fail.
			if (documentUtils.checkIfAllFilesAreClosed (srcDir)) {
				// The true argument creates destDir if it does not exist yet.
				FileUtils.moveDirectoryToDirectory (new File (srcDir), new File (destDir), true); 
				mbox.showOKDialog ("Der soeben versendete Antrag befindet sich im Verzeichnis '\n" + destDir + "'!", "Antragsdaten");
				// Both updates happen only after the move and the dialog. A failed move goes to
				// the catch block and leaves the old paths in place.
				datenpaketVersandInformation.setPaketDirectory(antragspaket.getAntragsdatenPathAfterVersand());
				documentCreationUtil.setNameOfCurrentAntragDirectory(antragspaket.getAntragsdatenPathAfterVersand());
				return true;
			}
			else {
				mbox.showInfoDialog("Sie haben noch eine oder mehrere Dateien Ihres erstellten Antrags geöffnet. Bitte schließen Sie alle Dateien, damit der Antragsversand abgeschlossen werden kann.");
				if (mbox.isUserAnswerOk()) {
					// Confirming the info dialog retries the whole method recursively. Each round
					// in which files are still open adds one stack frame. Any other answer returns
					// false.
					return this.executeAdditionalAction();
				}
				return false;
			}
		}
		catch (Exception e) {
			// Any exception, including one thrown by a recursive retry, is logged with both paths
			// and returns false.
			logger.error("Fehler beim Kopieren des Verzeichnisses '" + srcDir + "' nach '" + destDir + "!", e);
			return false;
		}	
	}
}
