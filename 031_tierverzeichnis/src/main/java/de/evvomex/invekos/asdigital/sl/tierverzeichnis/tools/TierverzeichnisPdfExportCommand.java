/*
 * Builds a PDF of the mother animals recorded in the active view, choosing sheep or cattle data by
 * the class of the active workbench part. The part class is captured before the dialog starts. A
 * non-cancelable progress dialog then runs the work in a forked thread. That work takes the report
 * parameter map from BasicParameterProvider and picks the report name, filename and bean source
 * for the matching container. TierverzeichnisExportManager renders the report bytes and writes
 * them to the PDF file.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.export.TierverzeichnisExportManager;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;
import de.evvomex.invekos.gisap.jasper.parameter.BasicParameterProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class TierverzeichnisPdfExportCommand implements Runnable {

	private MutterschafContainer schafContainer;
	private MutterkuhContainer kuhContainer;
	private BasicParameterProvider parameterProvider;
	private TierverzeichnisExportManager tvzExportManager;
	private static Logger logger = Logger
			.getLogger(TierverzeichnisPdfExportCommand.class);

	@Inject
	public TierverzeichnisPdfExportCommand(
			MutterschafContainer schafContainer,
			MutterkuhContainer kuhContainer,
			BasicParameterProvider parameterProvider,
			TierverzeichnisExportManager tvzExportManager) {

		this.schafContainer = schafContainer;
		this.kuhContainer = kuhContainer;
		this.parameterProvider = parameterProvider;
		this.tvzExportManager = tvzExportManager;
	}

	@Override
	public void run() {

		// Erzeuge einen PDF-Report mit den in der View erfassten Muttertieren
		// dieser Tierart.
		// Die Tierart wird über die Klasse des aktiven Parts ermittelt.
		final Class tierart = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getActivePart()
				.getClass();

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display
				.getDefault().getActiveShell());
		try {
			dialog.run(true, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) {

					// A total of -1 is IProgressMonitor.UNKNOWN, which shows an indeterminate
					// progress bar because the number of steps is not known.
					monitor.beginTask(
							"Export erfasster Muttertiere als Pdf-Datei läuft. Bitte warten...",
							-1);

					logger.info("Erzeuge Export erfasster Muttertiere als PDF...");

					String reportName = "";
					String filename = "";

					HashMap<String, Object> parameter = parameterProvider
							.getParameterList();

					parameterProvider.addDefaultParameter();

					JRBeanCollectionDataSource ds = null;

					// Abhängig von der Tierart werden unterschiedliche Report-
					// und Dateinamen sowie Datenquellen verwendet!
					if (tierart.equals(MutterschafView.class)) {

						reportName = tvzExportManager.getMutterschafReportName();
						filename = tvzExportManager.getMutterschafPdfFilename();

						ds = new JRBeanCollectionDataSource(
								schafContainer.getBeanObjects());
						// ANZAHL is the bean count, so 12 recorded sheep give ANZAHL = 12.
						parameter.put("ANZAHL", schafContainer.getBeanObjects()
								.size());
					}

					if (tierart.equals(MutterkuhView.class)) {
						reportName = tvzExportManager.getMutterkuhReportName();
						filename = tvzExportManager.getMutterkuhPdfFilename();

						ds = new JRBeanCollectionDataSource(
								kuhContainer.getBeanObjects());
						parameter.put("ANZAHL", kuhContainer.getBeanObjects()
								.size());
					}

					// generateReportsList returns the report output as a list of byte arrays,
					// which createTierverzeichnisPdf then writes under the chosen filename.
					List<byte[]> reports = tvzExportManager
							.generateReportsList(reportName, ds, parameter,
									null);

					tvzExportManager.createTierverzeichnisPdf(filename,
							reports, true);

				}
			});
		} catch (InvocationTargetException e) {
			// Exceptions from the forked runnable arrive here wrapped in
			// InvocationTargetException. Both caught cases are only logged and not rethrown.
			logger.error(
					"Fehler beim Erzeugen des PDF-Exports der Muttertiere!", e);
		} catch (InterruptedException e) {
			logger.error(
					"Fehler beim Erzeugen des PDF-Exports der Muttertiere!", e);
		}

	}

}
