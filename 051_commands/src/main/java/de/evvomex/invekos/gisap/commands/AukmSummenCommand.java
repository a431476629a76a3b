/*
 * Produces the AUKM and DZ area-sum report behind a modal progress dialog. run switches
 * synchronously to the display thread, opens a ProgressMonitorDialog on the active shell and runs
 * a task of unknown length there. That task asks the ReportFactory for a new AUKM report generator
 * and calls createReport(true).
 */
package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.reports.ReportFactory;
import de.evvomex.invekos.gisap.reports.ReportGenerator;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

public class AukmSummenCommand extends AbstractCommand implements MapCommand {

	private ReportGenerator reportGenerator;
	private ReportFactory	reportFactory;
	private Logger logger = Logger.getLogger(AukmSummenCommand.class);

	public AukmSummenCommand(ReportFactory reportFactory) {
		this.reportFactory = reportFactory;
	}


	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		PlatformGIS.syncInDisplayThread(new Runnable(){
			public void run(){
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try {
					// fork=true runs the report off the UI thread while the dialog keeps updating;
					// cancelable=false means the user cannot abort it.
					dialog.run(true, false, new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) {
							monitor.beginTask("AUKM- und DZ-Flächensummen werden erzeugt. Bitte warten...", IProgressMonitor.UNKNOWN);
							// Every run creates a fresh generator and stores it in the field,
							// replacing the previous one.
							reportGenerator = reportFactory.createAukmReportGenerator();
							reportGenerator.createReport(true);
							}});
				} catch (InvocationTargetException e) {
					logger.error("Fehler beim Erzeugen des AUKM- und DZ-Flächensummen-Reports!", e);
				} catch (InterruptedException e) {
					logger.error("Fehler beim Erzeugen des AUKM- und DZ-Flächensummen-Reports!", e);
				}
			}});
	}

	@Override
	public String getName() {
		return "AukmSummenCommand";
	}

}
