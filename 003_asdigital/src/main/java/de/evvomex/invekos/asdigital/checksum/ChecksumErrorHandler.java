/*
 * Runs the checksum recovery and turns its result into dialogs. If recovery fails, the user is
 * told the data cannot be used, support information is sent automatically and the application is
 * closed. If recovery succeeds by importing a backup, the restore message is shown. A successful
 * recovery that kept the current changeable files shows nothing.
 */
package de.evvomex.invekos.asdigital.checksum;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.supportinfo.SupportInfoAutomation;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.IOException;

import org.apache.log4j.Logger;

public class ChecksumErrorHandler
{
    private final MessageBoxCreator mbox;
    private final ApplicationCloseRestartController applicationController;
    private final ChecksumErrorRecovery checksumErrorRecovery;
    private final SupportInfoAutomation supportInfoAutomation;
    private final Logger logger = Logger.getLogger(ChecksumErrorHandler.class);
    
    @Inject
    public ChecksumErrorHandler(MessageBoxCreator mbox, ApplicationCloseRestartController applicationController, ChecksumErrorRecovery checksumErrorRecovery, SupportInfoAutomation supportInfoAutomation )
    {
        this.mbox = mbox;
        this.applicationController = applicationController;
        this.checksumErrorRecovery = checksumErrorRecovery;
        this.supportInfoAutomation = supportInfoAutomation;
    }

    /**
     * If a checksum error occurs, an automatic recovery process
     * is tried.
     * When this fails, a message is displayed, support information is sent
     * and the application is shut down.
     * Otherwise, when a backup was used for the recovery,
     * a message naming the restored backup is displayed.
     */
    public void handleChecksumError() throws IOException
    {
        // performRecovery must run first, because wasBackupUsedToRecover and getRestoreMessage
        // only read state it sets.
        if ( !checksumErrorRecovery.performRecovery() )
        {
            mbox.showYesNoErrorDialog("Die Antragstellerdaten wurden ausserhalb der" +
                    " Anwendung verändert oder gelöscht. Die Anwendung kann mit diesem " +
                    "Datenstand nicht gestartet werden!", "Benutzerdaten fehlerhaft");
            
            // Started before the closing dialog and the shutdown, while the application is still
            // running.
            this.supportInfoAutomation.startSupportinfoVersandAutomation("Automatische Checksummenprüfung bei " +
                                "Anwendungsstart hat einen Checksummenfehler festgestellt! " +
                                "Recovery mit Datenbackup ist fehlgeschlagen!");

            mbox.showOKDialog("Die Anwendung wird nun geschlossen. \nBitte wenden Sie sich an den Support.", "Schwerwiegender Fehler!");            
            applicationController.closeApplication(true);
        } else if ( checksumErrorRecovery.wasBackupUsedToRecover() )
        {
            // This text comes from ConsistentBackup.restoreLastBackup: it either names the backup
            // date and file, or says that no backup was available.
            mbox.showInfoDialog("Es wurden beschädigte Daten vorgefunden und erfolgreich durch " +
            		"Einspielen dieser Datensicherung repariert:\n\n" + 
            		checksumErrorRecovery.getRestoreMessage() );
        }
    }
    
    
}
