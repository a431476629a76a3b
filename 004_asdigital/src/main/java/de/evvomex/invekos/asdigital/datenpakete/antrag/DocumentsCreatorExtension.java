/*
 * Base class for site-specific document steps: DocumentsCreator calls createFurtherDocuments after
 * its own documents. Subclasses can reuse createGA, which prints the GA as a PDF through DruckTool
 * into the same PDF directory.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.util.DocumentCreationUtil;
import de.evvomex.invekos.ifkplugin.print.DruckTool;

import java.io.File;

import org.apache.log4j.Logger;

public abstract class DocumentsCreatorExtension {

	protected DocumentCreationUtil documentCreationUtil;
	protected DruckTool druckTool;
	
    private Logger logger = Logger.getLogger(DocumentsCreatorExtension.class);	

	@Inject
	public DocumentsCreatorExtension(
			DocumentCreationUtil documentCreationUtil,
			DruckTool druckTool) {
	
		this.documentCreationUtil = documentCreationUtil;
		this.druckTool = druckTool;
	}

	/**
	 Erzeugt alle zusätzlich zu den Basisdokumenten benötigten Dokumente.
	 */
	public abstract void createFurtherDocuments();

	/**
	 * Erzeugt das GA als Papier-GA als PDF-Dokument.
	 */
	protected void createGA() {
		
		logger.info("Erzeuge GA-PDF...");
		// The file name comes from DocumentCreationUtil with the prefix GA and the extension .pdf.
		String completeName = documentCreationUtil.getPathForPdfCreation() + File.separator 
	 			+ documentCreationUtil.generateFilename("GA", ".pdf");	
		
		druckTool.printCirali(completeName, false);
	}
}
