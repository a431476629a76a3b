/*
 * Command that re-downloads application data in two steps: it shows a deletion warning and acts
 * only on the user's answer. All logic and UI live in AntragsdatenDeletionUtil; this class just
 * runs the steps as confirm, then act.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.util.AntragsdatenDeletionUtil;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;

/**
 * Command zum erneuten Herunterladen von Antragsdaten (Fachlogik in {@link AntragsdatenDeletionUtil}).
 *
 */
public class AntragsdatenReDownloadCommand extends AbstractCommand implements MapCommand
{
    private AntragsdatenDeletionUtil antragsdatenDeletionUtil;
    private Logger logger = Logger.getLogger(AntragsdatenReDownloadCommand.class);
    
    public AntragsdatenReDownloadCommand(AntragsdatenDeletionUtil antragsdatenDeletionUtil)
    {
        this.antragsdatenDeletionUtil = antragsdatenDeletionUtil;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception
    {
        // The warning's boolean result gates the destructive step. False is treated as the user
        // cancelling, and only a log entry is written.
        if (antragsdatenDeletionUtil.showAntragsdatenDeletionWarning())
        {
            antragsdatenDeletionUtil.prepareAntragsdatenDeletionWithRestart();
        }
        else
        {
            logger.info("Der Benutzer hat auf 'Abbrechen' geklickt. Es werden keine neuen Initialdaten herunterlgeladen, Prozess wird abgebrochen.");
        }
    }

    @Override
    public String getName()
    {
        return "AntragsdatenReDownloadCommand";
    }

}
