package de.evvomex.invekos.asdigital.vollsicherung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Erstellt eine Checkum für eine Vollsicherung jahresübergreifend
 */
public class VollsicherungChecksumCreator
{
    private CheckSumTool  checkSumTool = null;
    private Logger        logger       = Logger.getLogger(VollsicherungChecksumCreator.class);
    private String        checksum     = null;

    /**
     * @param checkSumTool
     */
    @Inject
    public VollsicherungChecksumCreator(final CheckSumTool checkSumTool)
    {
        this.checkSumTool = checkSumTool;
    }

    /**
     * erzeugt eine Checkum über alle Verzeichnisse der Vollsicherung (pidaten, AS_Antraege)
     *
     * @param absolutePathToUnzippedSicherung der absolute Pfad zum unzipped Vollsicherungs-Ordner
     * @param showProgressDialog legt fest, ob der Progressdialog angezeigt werden soll oder nicht
     * @return die Checksumme; null bei einem Fehler während der Berechnung mit Progressdialog
     */
    public String createChecksumForUnzippedVollsicherung(final String absolutePathToUnzippedSicherung, final boolean showProgressDialog)
    {
        // The dialog path needs the SWT UI thread. The result comes back from the forked thread
        // through the checksum field. Any exception there yields null; without a dialog,
        // exceptions reach the caller.
        if (showProgressDialog)
        {
            final ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
            try
            {
                // fork: true (eigener Thread); cancelable: false
                dialog.run(true, false, new IRunnableWithProgress()
                    {
                        @Override
                        public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
                        {
                            monitor.beginTask("Starte Checksummenberechnung. Bitte warten...", IProgressMonitor.UNKNOWN);
                            VollsicherungChecksumCreator.this.logger.info("Starte Checksummenberechnung für Vollsicherung '" + absolutePathToUnzippedSicherung + "'...");
                            checksum = computeChecksum(absolutePathToUnzippedSicherung);
                        }
                    });
            }
            catch (final Exception e)
            {
                this.logger.error("Fehler bei der Checksummen-Erzeugung für Vollsicherung '" + absolutePathToUnzippedSicherung + "'...");
                return null;
            }
            return this.checksum;
        }
        else
        {
            return computeChecksum(absolutePathToUnzippedSicherung);
        }
    }

    /**
     * berechnet die Checksumme
     *
     * @param absolutePathToUnzippedSicherung Verzeichnis, über dessen Unterverzeichnisse die Checksumme berechnet wird
     * @return the checksum
     */
    private String computeChecksum(final String absolutePathToUnzippedSicherung)
    {
        final long startTime = System.currentTimeMillis();
        final String sum = this.checkSumTool.computeChecksumForDirectoriesInDirectory(absolutePathToUnzippedSicherung);
        final long endTime = System.currentTimeMillis();
        // Converts milliseconds to seconds, e.g. 2500 ms becomes 2.5.
        final double neededTime = (endTime - startTime) / 1000.0;
        this.logger.info("Benötigte Zeit der Checksummenberechnung: " + neededTime);
        return sum;
    }

}
