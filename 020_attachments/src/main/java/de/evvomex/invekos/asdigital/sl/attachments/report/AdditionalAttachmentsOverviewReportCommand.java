/*
 * Runs the attachments overview report while a JFace progress dialog is shown on the active shell,
 * and hands the actual PDF creation to the injected report object. Any exception from the run is
 * caught and logged, so the caller gets no exception back.
 */
package de.evvomex.invekos.asdigital.sl.attachments.report;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class AdditionalAttachmentsOverviewReportCommand {
    private AdditionalAttachmentsReport additionalAttachmentsReport;

    private Logger logger = Logger.getLogger(AdditionalAttachmentsOverviewReportCommand.class);

    public AdditionalAttachmentsOverviewReportCommand(AdditionalAttachmentsReport additionalAttachmentsReport) {
        this.additionalAttachmentsReport = additionalAttachmentsReport;
    }

    public void execute() {
        ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault()
                .getActiveShell());

        try {
            // Passing true forks the runnable onto a non-UI thread, so
            // createAdditionalAttachmentsReport must not touch SWT widgets directly; false means
            // the dialog offers no cancel, and the monitor is never used for progress.
            dialog.run(true, false, new IRunnableWithProgress() {

                @Override
                public void run(IProgressMonitor monitor) {
                    logger.info("Starte Erstellung des Anlagen-\u00dcbersichts-Reports...");
                    additionalAttachmentsReport.createAdditionalAttachmentsReport();
                }
            });
        } catch (Exception e) {
            logger.error("Fehler bei der Ausf\u00fchrung des AdditionalAttachmentsOverviewReportCommands!",
                    e);
        }
    }
}
