/*
 * Map command that writes the Schlag geometries into a new PDF file. run takes the PDF output
 * directory and a generated filename with prefix Schlaggeometrien from DocumentCreationUtil, then
 * passes the full path to SchlagGeometriePDFUtil, which produces the document.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.commands.util.SchlagGeometriePDFUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.printing.model.BoxPrinter;
import org.locationtech.udig.printing.model.Page;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;

public class SchlagGeometriePDFCommand extends AbstractCommand implements MapCommand {

	private DocumentCreationUtil documentUtil;
	private SchlagGeometriePDFUtil schlagGeometriePDFUtil;

	BoxPrinter boxPrinter;
	ArrayList<Page> pdfFiles = new ArrayList<Page>();

	public SchlagGeometriePDFCommand(SchlagGeometriePDFUtil schlagGeometriePDFUtil, DocumentCreationUtil documentUtil) {
		this.schlagGeometriePDFUtil = schlagGeometriePDFUtil;
		this.documentUtil = documentUtil;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		// Runs directly in the caller's thread with no progress dialog of its own; the two true
		// flags go to the util unchanged.
		String filename = documentUtil.getPathForPdfCreation() + File.separator + 
				          documentUtil.generateFilename("Schlaggeometrien", ".pdf");
		
		schlagGeometriePDFUtil.createSchlagGeometrien(filename, true, true);
	}

	@Override
	public String getName() {
		return "SchlagGeometriePDFCommand";
	}
}
