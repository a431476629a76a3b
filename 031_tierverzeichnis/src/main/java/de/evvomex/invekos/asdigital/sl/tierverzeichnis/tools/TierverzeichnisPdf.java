/*
 * Exports the complete Tierverzeichnis as one PDF behind a modal progress dialog.
 * TierverzeichnisPdfHandler gets an instance from the command factory and calls create. That call
 * asks the export manager for the target filename and hands it to TierverzeichnisPdfCreation.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.export.TierverzeichnisExportManager;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class TierverzeichnisPdf {

	private TierverzeichnisExportManager tvzExportManager;
	private TierverzeichnisPdfCreation tvzPdfCreation;
	private static Logger logger = Logger.getLogger(TierverzeichnisPdf.class);

	@Inject
	public TierverzeichnisPdf(
			TierverzeichnisExportManager tvzExportManager,
			TierverzeichnisPdfCreation tvzPdfCreation) {
		this.tvzExportManager = tvzExportManager;
		this.tvzPdfCreation = tvzPdfCreation;
	}

	public void create() {

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display
				.getDefault().getActiveShell());
		try {
			// Fork is true, so the runnable runs off the UI thread while the dialog stays open.
			// Cancel is false, so the user cannot abort the export.
			dialog.run(true, false, new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor) {

					logger.info("Erzeuge Export des kompletten Tierverzeichnisses als PDF...");

					String pdfFilename = tvzExportManager
							.getCompleteTierverzeichnisPdfFilename();
					tvzPdfCreation.createTierverzeichnisPdf(pdfFilename, true);
				}
			});
		} catch (Exception e) {
			// Any Exception, including one the dialog wraps in InvocationTargetException, is only
			// logged, so create returns normally.
			logger.error(
					"Fehler bei der Erzeugung des Reports der die gesamten TVZ-Daten enthalten soll!",
					e);
		}
	}
}
