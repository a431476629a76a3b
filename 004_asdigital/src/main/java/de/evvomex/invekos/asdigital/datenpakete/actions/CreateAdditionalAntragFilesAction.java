/*
 * Post-send action that has DocumentsCreator build all additional documents. Any exception is
 * logged and turned into a false result.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.DocumentsCreator;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;

import org.apache.log4j.Logger;

public class CreateAdditionalAntragFilesAction implements AdditionalPaketVersandAction {

	private DocumentsCreator documentsCreator;

	private Logger logger = Logger.getLogger(CreateAdditionalAntragFilesAction.class);

	@Inject
	public CreateAdditionalAntragFilesAction (DocumentsCreator documentsCreator) {
		this.documentsCreator = documentsCreator;
	}

	@Override
	public boolean executeAdditionalAction() {
		try {
			logger.info("Erzeuge alle zusätzlichen Dokumente nach erfolgreichem Antragsversand...");
			documentsCreator.createAllDocuments();
			return true;
		}
		catch (Exception e) {
			logger.error("Fehler bei der Erstellung zusätzlicher Dokumente!", e);
			return false;
		}
	}

}
