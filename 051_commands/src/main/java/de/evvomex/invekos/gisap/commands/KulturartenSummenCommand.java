/*
 * Builds the Kulturartensummen PDF report from a map command. run moves onto the display thread
 * and opens a modal progress dialog. Inside it, run asks the injected ReportFactory for a fresh
 * report generator and calls createReport(true) on it. Failures are only logged, not rethrown, so
 * the command itself completes normally.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.Inject;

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

public class KulturartenSummenCommand extends AbstractCommand implements MapCommand {

	/**
	 * Replaced by a new generator from the factory on every run.
	 */
	private ReportGenerator reportGenerator;

	private ReportFactory reportFactory;

	private static Logger logger = Logger.getLogger(KulturartenSummenCommand.class);

	@Inject
	public KulturartenSummenCommand(ReportFactory reportFactory) {
		this.reportFactory = reportFactory;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		PlatformGIS.syncInDisplayThread(new Runnable() {
			public void run() {

				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try {
					// fork is true, so report creation runs outside the UI thread while the dialog
					// stays responsive; cancelable is false, so the user cannot stop it.
					dialog.run(true, false, new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) {
							monitor.beginTask("Kulturartensummen-Nachweis wird als PDF erzeugt. Bitte warten...", IProgressMonitor.UNKNOWN);
							reportGenerator = reportFactory.createKtaReportGenerator();
							reportGenerator.createReport(true);
						}
					});
				} catch (InvocationTargetException e) {
					// An exception thrown by the runnable arrives here wrapped in
					// InvocationTargetException and is only logged.
					logger.error("Fehler beim Erzeugen des Kulturartensummen-Reports!", e);
				} catch (InterruptedException e) {
					logger.error("Fehler beim Erzeugen des Kulturartensummen-Reports!", e);
				}
			}
		});

	}

	public String getName() {
		return "KulturartenSummenCommand";
	}

}
