/*
 * Exports Schlag and correction data in a format the user chooses. On the display thread, run
 * opens SchlagExportFormatSelectionDialog and lets SchlagExportManager create the export directory
 * for the chosen format. It then runs the export in a forked, non-cancelable progress dialog and
 * reports the outcome through MessageBoxCreator. The format string selects one of three manager
 * calls; any other value, including null, exports nothing.
 */
package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.commands.util.SchlagExportFormatSelectionDialog;
import de.evvomex.invekos.gisap.commands.util.SchlagExportManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

public class SchlagExportCommand extends AbstractCommand implements MapCommand {

	private SchlagExportManager schlagExportManager;

	private MessageBoxCreator mbox;

	private Logger logger = Logger.getLogger(SchlagExportCommand.class);

	public SchlagExportCommand(SchlagExportManager schlagExportManager, MessageBoxCreator mbox) {
		this.schlagExportManager = schlagExportManager;
		this.mbox = mbox;
	}

	public void run(IProgressMonitor monitor) throws Exception {

		PlatformGIS.syncInDisplayThread(new Runnable() {
			public void run() {

				// Display.getCurrent() is usable here because this code runs on the display
				// thread.
				SchlagExportFormatSelectionDialog schlagExportDialog = new SchlagExportFormatSelectionDialog(Display.getCurrent().getActiveShell(),
						schlagExportManager);

				// Both values are final so the anonymous runnable below can read them.
				final int returnCode = schlagExportDialog.open();
				final String selectedFormat = schlagExportDialog.getSelectedFormat();

				// A null format leaves the directory untouched, but the progress dialog still
				// opens.
				if (selectedFormat != null) {
					schlagExportManager.createExportDirectory(selectedFormat);
				}

				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try {
					dialog.run(true, false, new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) {
							monitor.beginTask("Flächennachweis wird erzeugt. Bitte warten...", IProgressMonitor.UNKNOWN);

							try {
								// The format strings are compared exactly; "shp", "xls" and
								// "gmlxml" each trigger one export, and the checks never overlap.
								if ("shp".equals(selectedFormat)) {
									copyShapefiles();
								}
								if ("xls".equals(selectedFormat)) {
									createExcelfile();
								}
								if ("gmlxml".equals(selectedFormat)) {
									createXmlGmlFiles();
								}
								// The outcome message depends on the dialog's return code, not on
								// whether an export branch ran; CANCEL only logs.
								if (returnCode != InputDialog.CANCEL) {
									logger.info("Export der Schlag- und Korrekturdaten war erfolgreich! Ausgewähltes Format: " + selectedFormat);
									mbox.showOKDialog("Der Export Ihrer Daten war erfolgreich! Die Daten wurden in folgendem Verzeichnis abgelegt: \n"
											+ schlagExportManager.getExportDirectory(), "Export erfolgreich");
								} else {
									logger.info("Export der Schlag- und Korrekturdaten wurde durch den Benutzer abgebrochen.");
								}
							} catch (Exception e) {
								// Export failures are shown to the user here, while the outer
								// catch only logs failures of the progress dialog itself.
								logger.error("Fehler beim Export der Schlag- und Korrekturdaten! Ausgewähltes Format: " + selectedFormat, e);
								mbox.showErrorDialog("Beim Exportieren Ihrer Daten ist leider ein Fehler aufgetreten! Bitte versuchen Sie es erneut.",
										"Export fehlgeschlagen");
							}
						}
					});
				} catch (Exception e) {
					logger.error("Fehler beim Exportieren der Schlagdaten!", e);
				}

			}
		});

	}

	private void createExcelfile() {
		schlagExportManager.createExcelfile(true);
	}

	private void copyShapefiles() {
		schlagExportManager.copyShapefiles();
	}

	private void createXmlGmlFiles() {
		schlagExportManager.copyGmlXmlFiles();
	}

	public String getName() {
		return Messages.Export_Name;
	}

}
