/*
 * Map command that writes a PDF of only the selected Schlag geometries, using the same directory
 * and Schlaggeometrien prefix as SchlagGeometriePDFCommand but delegating to
 * createSchlagGeometrienForSelectedSchlaege.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.commands.util.SchlagGeometriePDFUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;

public class SelectedSchlaggeometrienPDFCommand extends AbstractCommand implements MapCommand {

	private SchlagGeometriePDFUtil schlagGeometriePDFUtil;
	private DocumentCreationUtil documentUtil;

	public SelectedSchlaggeometrienPDFCommand(SchlagGeometriePDFUtil schlagGeometriePDFUtil, DocumentCreationUtil documentUtil) {
		this.schlagGeometriePDFUtil = schlagGeometriePDFUtil;
		this.documentUtil = documentUtil;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {		
		
		// The path is built when run executes, not in the constructor, so directory and generated
		// name reflect the state at execution time.
		String filename = documentUtil.getPathForPdfCreation() + File.separator + 
				          documentUtil.generateFilename("Schlaggeometrien", ".pdf");
		
		schlagGeometriePDFUtil.createSchlagGeometrienForSelectedSchlaege(filename);
	}

	@Override
	public String getName() {
		return "SelectedSchlaggeometrienPDFCommand";
	}
}
