/*
 * Extends document creation for SL. After the GA documents are created, a master-data PDF is
 * generated into the PDF creation directory so that it can later be packed into the application.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.DocumentsCreatorExtension;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenPDFCreationUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;
import de.evvomex.invekos.ifkplugin.print.DruckTool;

import java.io.File;

public class DocumentsCreatorExtensionSL extends DocumentsCreatorExtension {

	private StammdatenPDFCreationUtil stammdatenPDFCreationUtil;

	@Inject
	public DocumentsCreatorExtensionSL(
			DocumentCreationUtil documentCreationUtil, DruckTool druckTool,
			StammdatenPDFCreationUtil stammdatenPDFCreationUtil) {
		super(documentCreationUtil, druckTool);
		this.stammdatenPDFCreationUtil = stammdatenPDFCreationUtil;
	}

	@Override
	public void createFurtherDocuments() {
		createGA();
		// The GA documents are created before the master-data sheet, in this fixed order on every
		// call.
		createSD();
	}
	
	/**
	 * Stammdatenblätter für spätere Aufnahme in Antragspaket erzeugen
	 */
	private void createSD() {
		File outputDir = new File(documentCreationUtil.getPathForPdfCreation() + File.separator);
		stammdatenPDFCreationUtil.generateStammdatenPDFFile(outputDir);
	}

}
