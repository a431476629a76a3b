/*
 * Generates the Flächennachweis as a PDF behind a progress dialog. run moves to the display thread
 * synchronously to open the dialog, which then runs the work in a forked worker thread. There the
 * report util produces the report as a list of byte arrays, and createPdfReport writes them to a
 * file whose path and name come from the document-creation util.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

public class FnnReportCommand extends AbstractCommand implements MapCommand {

	private static Logger logger = Logger.getLogger(FnnReportCommand.class);
	private final FnnReportUtil fnnReportUtil;

	private final DocumentCreationUtil documentCreationUtil;

	public FnnReportCommand(FnnReportUtil fnnReportUtil, DocumentCreationUtil documentCreationUtil){
		this.fnnReportUtil = fnnReportUtil;
		this.documentCreationUtil = documentCreationUtil;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		PlatformGIS.syncInDisplayThread(new Runnable() {
		    public void run() {
		    	ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault() .getActiveShell());
				try {
					// fork=true keeps the UI responsive while the report is built;
					// cancelable=false, so the user cannot stop this task of unknown length.
					dialog.run(true, false, new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor) {
								monitor.beginTask("Flächennachweis wird als PDF erzeugt. Bitte warten...", IProgressMonitor.UNKNOWN); 
								FnnReportCommand.logger.info("Erzeuge Flächennachweis...");
								List<byte[]> reports = fnnReportUtil.createReport();
								// The full path is the PDF directory, the platform separator and a
								// generated name, e.g. directory D and name N give D/N on Unix.
								String completeName = new StringBuilder(String.valueOf(documentCreationUtil.getPathForPdfCreation()))
										.append(File.separator)
										.append(documentCreationUtil.generateFilename("Flächennachweis",".pdf")).toString();
								fnnReportUtil.createPdfReport(completeName,reports,true);
								return;
							}
					});
				} catch (InvocationTargetException e) {
					logger.error("Fehler beim Erzeugen des FNN-Reports!",e);
				} catch (InterruptedException e) {
					logger.error("Fehler beim Erzeugen des FNN-Reports!",e);
				}
			}
		});
	}

	@Override
	public String getName() {
		return "FnnReportCommand";
	}

}
