package de.evvomex.invekos.asdigital.updates.lock;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

/**
 * Util that asks the user how to proceed while the application is locked by an
 * update of another user.
 */
public class UpdatesLockUtil {

    private MessageBoxCreator mbox;

    private Logger logger = Logger.getLogger(UpdatesLockUtil.class);

    @Inject
    public UpdatesLockUtil(final MessageBoxCreator mbox) {
        this.mbox = mbox;
    }

    /**
     * Asks the user whether loading the application should be retried.
     * 
     * @return True if the user wants to perform a retry. Otherwise false.
     */
    public boolean retryUpdateCheck() {
        final String msg = "Für den aktuellen Antragsteller wird gerade durch einen anderen Benutzer ein Update durchgeführt. Die Anwendung ist für die Dauer des Updates gesperrt. \n\nSoll ein erneuter Versuch, die Anwendung zu starten, durchgeführt werden? Falls nicht wird die Anwendung geschlossen.";
        mbox.showYesNoWarningDialog(msg, "Anwendung gesperrt");
        // Either a Yes or an OK answer means retry. Any other answer returns false, and the
        // message tells the user that the application then closes.
        if (mbox.isUserAnswerYes() || mbox.isUserAnswerOk()) {
            logger.info("Laden der Anwendung soll erneut durchgeführt werden...");
            return true;
        } else {
            logger.info("Laden der Anwendung soll nicht erneut durchgeführt werden. Schließe die Anwendung.");
            return false;
        }
    }

}
