/*
 * Produces the Schlagerfassung Excel report behind a modal progress dialog. run switches to the
 * display thread via PlatformGIS and opens a ProgressMonitorDialog there. The dialog runs the
 * report work in a forked worker thread, which builds the .xls path from DocumentCreationUtil and
 * hands it to FnnReportUtil.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

public class SchlaegeToExcelCommand extends AbstractCommand implements MapCommand {

	private FnnReportUtil fnnReportUtil;
	private DocumentCreationUtil documentCreationUtil;
	
	private Logger logger = Logger.getLogger(SchlaegeToExcelCommand.class);

	public SchlaegeToExcelCommand(FnnReportUtil fnnReportUtil, DocumentCreationUtil documentCreationUtil) {
		this.fnnReportUtil = fnnReportUtil;
		this.documentCreationUtil = documentCreationUtil;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		
		// The dialog needs the active shell, so it is created on the display thread; the monitor
		// passed to this run is not used.
		PlatformGIS.syncInDisplayThread(new Runnable() {
			

			@Override
			public void run() {
				
				ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try {
					// fork=true keeps the UI responsive during the report, cancelable=false hides
					// the cancel button, and UNKNOWN is used because no progress steps are
					// reported.
					progressDialog.run(true, false, new IRunnableWithProgress() {							  
						
						public void run(IProgressMonitor monitor) {
						
							monitor.beginTask("Schlagerfassung wird als Excel-Tabelle erzeugt. Bitte warten...", IProgressMonitor.UNKNOWN);

							logger.info("Erzeuge Schlagerfassung als Excel-Tabelle...");

							String filename = documentCreationUtil.getPathForXlsCreation() + File.separator
									+ documentCreationUtil.generateFilename("Schlagtabelle", ".xls");
							fnnReportUtil.createSchlagerfassungExcelReport(filename, true);
						}
					});
				} catch (InvocationTargetException | InterruptedException e) {
					// Report failures are only logged, so the command itself still completes
					// normally.
					logger.error("Fehler beim Erzeugen des Schlagerfassung als Excel-Tabelle!", e);
				}
			}
		});
	}


	@Override
	public String getName() {
		return "FnnToExcelCommand";
	}
}
