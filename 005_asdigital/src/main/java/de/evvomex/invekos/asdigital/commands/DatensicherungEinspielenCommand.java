/*
 * Command that imports a data backup on the display thread, provided edit mode is off. It opens a
 * file chooser that starts in the session's backup directory and filters by the configured backup
 * extension. The chosen path goes to DatenEinspielenUtil with the source type "file". If edit mode
 * is on, it only tells the user to end it first.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

public class DatensicherungEinspielenCommand extends AbstractCommand implements MapCommand
{
    private final static Logger logger = Logger.getLogger(DatensicherungEinspielenCommand.class);
    
    private final MessageBoxCreator mbox;
    private final ApplicationManager applicationManager;
    private final AppConfiguration appConf;
    private final DatenEinspielenUtil datenEinspielenUtil;
    private final SessionInfoContainer sic;
    private final FileChooserDialog fileChooserDialog;

    public DatensicherungEinspielenCommand(MessageBoxCreator mbox, ApplicationManager applicationManager,
            AppConfiguration appConf, DatenEinspielenUtil datenEinspielenUtil,
            SessionInfoContainer sic, FileChooserDialog fileChooserDialog)
    {
        this.mbox = mbox;
        this.applicationManager = applicationManager;
        this.appConf = appConf;
        this.datenEinspielenUtil = datenEinspielenUtil;
        this.sic = sic;
        this.fileChooserDialog = fileChooserDialog;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception
    {
        // Synchronous, so run returns only after the chooser has closed and processing has
        // finished.
        PlatformGIS.syncInDisplayThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(!isBearbeitungsmodusActive())
                {
                    // The configuration supplies one extension string, wrapped here into the
                    // one-element array the chooser expects.
                    String[] extensions = new String[] {appConf.getDatensicherungExtensions()};

                    logger.debug("Opening FileDialog.");

                    // The start directory comes from SessionInfoContainer, and the last argument
                    // is the dialog title.
                    String filePath = fileChooserDialog.open(sic.getDatensicherungDir(), extensions, "Datei auswählen");

                    datenEinspielenUtil.processChosenDaten(filePath, "file");
                }
                else {
                    mbox.showInfoDialog("Sie müssen den Bearbeitungsmodus im FNN beenden, bevor Sie eine Datensicherung"
                            + " einspielen können!");
                }
            }

            // Queried when the Runnable executes, so the decision uses the edit mode current on
            // the display thread at that time.
            private boolean isBearbeitungsmodusActive()
            {
                return applicationManager.isBearbeitungsmodusAktiv();
            }
        });
    }

    @Override
    public String getName()
    {
        return "DatensicherungEinspielenCommand";
    }
}
