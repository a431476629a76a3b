/*
 * Exports the animals of the active view to an Excel file and a CSV file. It uses the
 * JasperReports templates and file names that TierverzeichnisExportManager supplies for that
 * species. The work runs in a non-cancelable ProgressMonitorDialog on a forked thread. The active
 * view is read before the fork because the report data and names depend on it.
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

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/** COMMAND ZUM ERZEUGEN DES EXCEL-EXPORTS DER MUTTERTIERE */
public class TierverzeichnisExcelExportCommand implements Runnable {

	private MutterschafContainer schafContainer;
	private MutterkuhContainer kuhContainer;
	private BasicParameterProvider parameterProvider;
	private TierverzeichnisExportManager tvzExportManager;

	private static Logger logger = Logger.getLogger(TierverzeichnisExcelExportCommand.class);

	@Inject
	public TierverzeichnisExcelExportCommand(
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
		// Read here on the UI thread. Inside the forked runnable, getActiveWorkbenchWindow would
		// return null because that code runs off the UI thread.
		Class tierart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass();
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try {
			// fork=true runs the export outside the UI thread while the dialog stays responsive.
			// cancelable=false means the monitor offers no cancel button.
			dialog.run(true, false, new IRunnableWithProgress() {
				public void run (IProgressMonitor monitor) {
					monitor.beginTask("Export erfasster Muttertiere als Excel-Datei läuft. Bitte warten...", IProgressMonitor.UNKNOWN);
					logger.info("Erzeuge Export erfasster Muttertiere als Excel...");
					String reportName = "";
					String reportNameCsv = "";
					String filename = "";
					String filenameCsv = "";
					// The same parameter map is used by both reports, so ANZAHL set below reaches
					// the Excel and the CSV export alike.
					HashMap<String, Object> parameter = parameterProvider.getParameterList();
					parameterProvider.addDefaultParameter();
					JRBeanCollectionDataSource ds = null;
					JRBeanCollectionDataSource dsCsv = null;
					// If the active part is neither view, the names stay empty, the data sources
					// stay null, and both export calls still run with those values.
					if (tierart.equals(MutterschafView.class)) {
						reportName = tvzExportManager.getMutterschafReportName();
						reportNameCsv = tvzExportManager.getMutterschafCsvReportName();
						filename = tvzExportManager.getMutterschafExcelFilename();
						filenameCsv = tvzExportManager.getMutterschafCsvFilename();
						// Each report gets its own data source, so the CSV fill does not continue
						// from the cursor left behind by the Excel fill.
						ds = new JRBeanCollectionDataSource(schafContainer.getBeanObjects());
						dsCsv = new JRBeanCollectionDataSource(schafContainer.getBeanObjects());
						// ANZAHL is the number of animals exported, e.g. 12 sheep in the container
						// gives ANZAHL 12.
						parameter.put("ANZAHL", schafContainer.getBeanObjects().size());
					}
					if (tierart.equals(MutterkuhView.class)) {
						reportName = tvzExportManager.getMutterkuhReportName();
						reportNameCsv = tvzExportManager.getMutterkuhCsvReportName();
						filename = tvzExportManager.getMutterkuhExcelFilename();
						filenameCsv = tvzExportManager.getMutterkuhCsvFilename();
						ds = new JRBeanCollectionDataSource(kuhContainer.getBeanObjects());
						dsCsv = new JRBeanCollectionDataSource(kuhContainer.getBeanObjects());
						parameter.put("ANZAHL", kuhContainer.getBeanObjects().size());
					}
					// The Excel file is written first, then the CSV file, both from the same
					// species container.
					tvzExportManager.createTierverzeichnisExcel(filename, ds, parameter, reportName, true);
					tvzExportManager.createTierverzeichnisCSV(filenameCsv, dsCsv, parameter, reportNameCsv);
				}
			});
		} catch (InvocationTargetException e) {
			logger.error("Fehler beim Erzeugen des Excel-Exports der Muttertiere!", e);
		} catch (InterruptedException e) {
			logger.error("Fehler beim Erzeugen des Excel-Exports der Muttertiere!", e);
		}

	}

}
