package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.plausipruefung.FnnPlausistatus;
import de.evvomex.invekos.gisap.commands.FnnDataResetMarkerfile;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;

/**
 * Command zum expliziten Zurücksetzen der FNN-Daten im AS digital.
 *
 *
 */
public class DataResetCommand extends AbstractCommand implements MapCommand {

    private final MessageBoxCreator mbox;

    private final Logger logger = Logger.getLogger(DataResetCommand.class);

    private final UserSpecificLockFileHandler lockFileHandler;

    private final ApplicationRestarter applicationRestarter;

    private FnnPlausistatus fnnPlausistatus;

    private FnnDataResetMarkerfile fnnDataResetMarkerfile;

    /**
     * Standard-Konstruktor.
     *
     * @param mbox Objekt, mit dem Bestätigungsfenster angezeigt werden können.
     * @param fnnDataResetMarkerfile Datei, deren Existenz für den Reset der FNN-Daten
     * sorgt.
     * @param lockFileHandler Instanz, die als zentrale Stelle für die anwendungsweite Verwaltung von (benutzerspezifischen)
     * Sperrdateien dient.
     * @param applicationRestarter Objekt, mit dem sich die Anwendung neu starten lässt.
     * @param fnnPlausistatus Plausistatus, der vor dem Neustart zurückgesetzt wird.
     * 
     */
    public DataResetCommand(MessageBoxCreator mbox, FnnDataResetMarkerfile fnnDataResetMarkerfile,
            UserSpecificLockFileHandler lockFileHandler, ApplicationRestarter applicationRestarter,
            FnnPlausistatus fnnPlausistatus) {
        this.mbox = mbox;
        this.fnnDataResetMarkerfile = fnnDataResetMarkerfile;
        this.lockFileHandler = lockFileHandler;
        this.applicationRestarter = applicationRestarter;
        this.fnnPlausistatus = fnnPlausistatus;
    }

    /* (non-Javadoc)
     * @see org.locationtech.udig.project.command.AbstractCommand#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void run(IProgressMonitor monitor) throws Exception {

        // While another user holds the AS-ID lock, the reset is refused and the marker file is
        // never created.
        if (lockFileHandler.isAsidLockedByOtherUser()) {
            lockFileHandler.showAsIdIsAlreadyLockedMessage(true,
                    "\nDas Zurücksetzen der FNN-Daten ist daher nicht möglich!");
        } else {
            boolean isOK = false;

            try
            {
                mbox.showOkCancelDialog("Wollen Sie Ihre Daten wirklich zurücksetzen? \n" +
                        "Damit Ihre Daten vollständig zurückgesetzt werden können, müssen Sie die Anwendung neu starten.",
                        "Neustart erforderlich");

                // The marker file is created only when the user has confirmed with OK.
                isOK = mbox.isUserAnswerOk();

                if(isOK)
                {
                    // The marker file causes the reset at the next start. A restart follows only
                    // if the file exists after create(); otherwise nothing more happens.
                    fnnDataResetMarkerfile.create();
    
                    if (fnnDataResetMarkerfile.exists())
                    {
                        logger.debug("Daten sollen zurückgesetzt werden! resetFiles wurde erzeugt");
                        restartNow();
                    }
                }
            }
            catch(Exception e)
            {
                logger.error("Fehler beim Zurücksetzen der Daten", e);
                mbox.showErrorDialog("Beim Zurücksetzen der FNN-Daten ist ein unerwarteter Fehler aufgetreten."
                        + " Versuchen Sie erneut, Ihre Daten zurückzusetzen."
                        + " \n Bei länger anhaltenden Problemen wenden Sie sich"
                        + " bitte an Ihr zuständiges Amt.", "FNN-Daten zurücksetzen fehlgeschlagen");
            }
        }
    }

    /**
     * Führt einen Neustart der Anwendung durch, sobald der Benutzer mit seinem Klick auf "OK" seine Rückmeldung gibt.
     */
    private void restartNow()
    {
        while(!mbox.isUserAnswerOk())
        {
            // warten, bis der Benutzer mit "OK" bestätigt hat
        }

        // The plausibility status is reset and written to its file before the restart, so the
        // restarted application reads false.
        fnnPlausistatus.setCurrentStatus(false);
        fnnPlausistatus.writeStatusToFile();

        applicationRestarter.restartAsync();
    }

    /* (non-Javadoc)
     * @see org.locationtech.udig.project.command.AbstractCommand#getName()
     */
    @Override
    public String getName() {
        return "DataResetCommand";
    }
}
