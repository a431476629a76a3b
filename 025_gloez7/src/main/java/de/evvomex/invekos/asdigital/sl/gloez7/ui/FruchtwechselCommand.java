/*
 * Runs the GLÖZ7 crop-rotation calculation and report under a progress dialog. The steps run in a
 * fixed order. First all area sums are computed. Then the obligation check decides whether
 * per-Schlag sums and the compliance check run. Last, a report data source is prepared and the
 * report is created from it. The five collaborators are supplied by the constructor and used only
 * by the worker method.
 */
package de.evvomex.invekos.asdigital.sl.gloez7.ui;

import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummen;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummenBySchlag;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselRechner;
import de.evvomex.invekos.asdigital.sl.gloez7.report.FruchtwechselRechnerDataSource;
import de.evvomex.invekos.asdigital.sl.gloez7.report.FruchtwechselRechnerReport;
import de.evvomex.invekos.asdigital.sl.gloez7.report.FruchtwechselRechnerReportPreparation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

public class FruchtwechselCommand {

    private FruchtwechselRechner fruchtwechselRechner;
    private FruchtwechselFlaechensummen fruchtwechselFlaechensummen;
    private FruchtwechselFlaechensummenBySchlag fruchtwechselFlaechensummenBySchlag;
    private FruchtwechselRechnerReportPreparation fruchtwechselRechnerReportPreparation;
    private FruchtwechselRechnerReport fruchtwechselRechnerReport;

    /**
     * Stores the collaborators without checks, so a null one shows up only when the worker reaches
     * it.
     */
    public FruchtwechselCommand(
        FruchtwechselRechner fruchtwechselRechner,
        FruchtwechselFlaechensummen fruchtwechselFlaechensummen,
        FruchtwechselFlaechensummenBySchlag fruchtwechselFlaechensummenBySchlag,
        FruchtwechselRechnerReportPreparation fruchtwechselRechnerReportPreparation,
        FruchtwechselRechnerReport fruchtwechselRechnerReport) {

        this.fruchtwechselFlaechensummen = fruchtwechselFlaechensummen;
        this.fruchtwechselRechner = fruchtwechselRechner;
        this.fruchtwechselFlaechensummenBySchlag = fruchtwechselFlaechensummenBySchlag;
        this.fruchtwechselRechnerReportPreparation = fruchtwechselRechnerReportPreparation;
        this.fruchtwechselRechnerReport = fruchtwechselRechnerReport;
    }

    public void execute() {
        // The dialog is built on the active shell, so this block runs on the display thread, and
        // execute waits until it finishes.
        PlatformGIS.syncInDisplayThread(new Runnable() {
            public void run() {
                ProgressMonitorDialog dlg = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
                try {
                    // The first argument (true) runs the worker outside the UI thread so the
                    // dialog stays responsive. The second (false) shows no cancel button, so the
                    // worker never checks for cancellation. Exceptions thrown by the worker reach
                    // the catch below through the dialog.
                    dlg.run(true, false, new IRunnableWithProgress() {

                        @Override
                        public void run(IProgressMonitor monitor) {
                            // UNKNOWN gives an indeterminate progress bar because the steps report
                            // no amount of work.
                            monitor.beginTask("GLÖZ7-Rechner gestartet... Bitte warten...", IProgressMonitor.UNKNOWN);
                            startFruchtwechselRechner();
                        }
                    });
                }
                catch (Exception e) {
                    // Fehler beim Ausführen werden ignoriert
                }
            }

        });
    }

    /**
     * Runs on the dialog's worker thread.
     */
    private void startFruchtwechselRechner() {
        fruchtwechselFlaechensummen.calculateAllFlaechensummen();
        // Nur wenn eine Verpflichtung vorliegt, wird die Einhaltung geprüft
        if (fruchtwechselRechner.pruefeVerpflichtung()) {
            // Per-Schlag sums are computed just before the compliance check and only when the
            // obligation check returns true.
            fruchtwechselFlaechensummenBySchlag.calculateFlaechensummenSchlagBySchlag();
            fruchtwechselRechner.pruefeEinhaltung();
        }

        // Runs whether or not an obligation was found, so a report is produced in both cases.
        FruchtwechselRechnerDataSource dataSource = fruchtwechselRechnerReportPreparation.prepareDataSource();
        fruchtwechselRechnerReport.createReport(dataSource);
    }
}
