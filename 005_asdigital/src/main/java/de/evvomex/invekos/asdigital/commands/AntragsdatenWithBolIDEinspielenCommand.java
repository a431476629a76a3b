/*
 * Command for administration users that imports application data for a BOL-ID typed into a dialog.
 * First it makes sure edit mode is off: it tells the user, switches the mode off through
 * EditModeToggle, and stops with a hint if that fails. Then, on the display thread, it requires a
 * configured BOL package directory, asks for the BOL-ID and joins both into a directory path. It
 * passes that path to DatenEinspielenUtil with the source type "dir" only if
 * AntragsdatenBolIdChecker accepts the ID for the current user.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.commands.util.AntragsdatenBolIdChecker;
import de.evvomex.invekos.asdigital.dialogs.AntragsdatenWithBolIdEinspielenDialog;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Ermöglicht Verwaltungsnutzern das generische Einspielen von Antragsdaten,
 * indem die BOL-ID im darauf folgenden Dialog angegeben werden kann.
 *
 */
public class AntragsdatenWithBolIDEinspielenCommand extends AbstractCommand implements MapCommand
{

    private ApplicationManager am;
    private AntragsdatenWithBolIdEinspielenDialog dsEinspielenAmt;
    private AntragsdatenBolIdChecker bolIdChecker;
    private DatenEinspielenUtil datenEinspielenUtil;
    private IvkGISFileManager fileManager;
    private MessageBoxCreator mbox;
    private EditModeToggle editModeToggle;

    private Logger logger = Logger.getLogger(AntragsdatenWithBolIDEinspielenCommand.class);

    public AntragsdatenWithBolIDEinspielenCommand(ApplicationManager am,
            AntragsdatenWithBolIdEinspielenDialog dsEinspielenAmt,
            AntragsdatenBolIdChecker bolIdChecker, DatenEinspielenUtil datenEinspielenUtil,
            IvkGISFileManager fileManager, MessageBoxCreator mbox, EditModeToggle editModeToggle)
    {
        this.am = am;
        this.dsEinspielenAmt = dsEinspielenAmt;
        this.bolIdChecker = bolIdChecker;
        this.datenEinspielenUtil = datenEinspielenUtil;
        this.fileManager = fileManager;
        this.mbox = mbox;
        this.editModeToggle = editModeToggle;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception
    {
        // This flag gates the whole second phase. It stays false only when edit mode was active
        // and toggling it off failed.
        boolean einspielenOk = false;
        if (!isBearbeitungsmodusActive())
        {
            einspielenOk = true;
        }
        else
        {
            // The notice is shown before the toggle, so the user learns why the edit mode changes
            // on its own.
            showIsInBearbeitungDialog();
            // The result says whether edit mode was actually left; false keeps the import blocked
            // and explains how to end edit mode manually.
            boolean toggled = editModeToggle.executeToggleEditCommand();
            if (!toggled)
            {
                showBearbeitungsmodusStillActiveDialog();
                einspielenOk = false;
            }
            else
            {
                einspielenOk = true;
            }
            
            logger.info("Bearbeitungsmodus ist aktiv. AntragsdatenEinspielen-Dialog darf nicht angezeigt werden!");
        }

        if (einspielenOk)
        {
            // Runs synchronously on the display thread, because the error box and the BOL-ID
            // dialog are SWT UI.
            PlatformGIS.syncInDisplayThread(new Runnable()
            {

                @Override
                public void run()
                {
                    boolean paketeDirIsValid = false;

                    // Verzeichnis mit den BOL-Paketen
                    String paketeDir = fileManager.getBolPaketeDirectory();

                    // Without a configured directory no path can be built, so an error dialog
                    // replaces the BOL-ID dialog.
                    if (paketeDir != null)
                    {
                        paketeDirIsValid = true;
                    }
                    else
                    {
                        logger.info("BOLPAKETE-Verzeichnis ist null... "
                                + "Es können keine Antragsdaten eingespielt werden!");

                        mbox.showErrorDialog("Konfiguration des BOL-Verzeichnisses "
                                + "('BOLPAKETE') ungültig! Das Einspielen von Antragsdaten ist daher "
                                + "nicht möglich!", "Ungültige Angabe!");
                    }

                    if (paketeDirIsValid)
                    {
                        logger.info("Das Einspielen von lal-Dateien (Amtsmodus!) wurde gestartet...");

                        dsEinspielenAmt.create();
                        dsEinspielenAmt.getShell().pack(true);
                        dsEinspielenAmt.open();

                        String givenBolID = dsEinspielenAmt.getBolID();

                        // A null ID skips checking and processing; only a log entry is written.
                        if (givenBolID != null)
                        {
                            // Example: directory "/data/bol" and ID "12345" give
                            // "/data/bol/12345/" on Unix; the trailing separator marks the path as
                            // a directory.
                            String bolDir = paketeDir + File.separator + givenBolID 
                                        + File.separator;

                            // The ID is checked against the current user before anything is
                            // processed. A rejected ID is only logged here and no dialog is shown.
                            if (bolIdChecker.doesBolDirectoryBelongToCurrentUser(givenBolID))
                            {
                                logger.info("Die eingegebene BOL-ID wird verarbeitet...");
                                // "dir" tells the utility that the source is a package directory,
                                // unlike the single "file" used by the other import commands.
                                datenEinspielenUtil.processChosenDaten(bolDir, "dir");
                            }
                            else
                            {
                                logger.info("Die eingegebene BOL-ID kann nicht verarbeitet werden!");
                            }
                        }
                        else
                        {
                            logger.info("BOL-ID = null...");
                        }
                    }
                }
            });
        }

    }

    /**
     * Reads the current state from ApplicationManager on each call, so the check in run reflects
     * the mode at that moment.
     */
    private boolean isBearbeitungsmodusActive()
    {
        return am.isBearbeitungsmodusAktiv();
    }
    
    /**
     * Informiert den Nutzer darüber, dass der Bearbeitungsmodus nun beendet wird, um Antragsdaten mit BOL-ID einspielen zu
     * können.
     */
    private void showIsInBearbeitungDialog()
    {
        mbox.showOKDialog("Der Bearbeitungsmodus im FNN wird nun automatisch beendet.",
                "FNN-Bearbeitung noch aktiv");
    }

    /**
     * Informiert den Nutzer darüber, dass der Bearbeitungsmodus noch aktiv ist und wie er ihn beenden kann.
     */
    private void showBearbeitungsmodusStillActiveDialog()
    {
        mbox.showOKDialog("Bevor Sie Antragsdaten einspielen können, muss der Bearbeitungsmodus im FNN "
                + "beendet sein. Beenden Sie diesen, indem Sie im Anwendungsbereich 'FNN' im Menü 'Bearbeiten' den "
                + "Eintrag 'Bearbeitungsmodus umschalten' auswählen.\n"
                + "Rufen Sie anschließend erneut die Funktion 'Antragsdaten mit BOL-ID einspielen' auf.",
                "Einspielen von Daten nicht möglich bei aktivem Bearbeitungsmodus");
    }

    @Override
    public String getName()
    {
        return "AntragsdatenWithBolIDEinspielenCommand";
    }

}
