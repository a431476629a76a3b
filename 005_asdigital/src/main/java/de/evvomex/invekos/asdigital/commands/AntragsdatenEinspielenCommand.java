/*
 * Menu command that imports a chosen lal file on the SWT display thread, but only while edit mode
 * is off. When edit mode is off, it opens the import dialog, reads the path the dialog returns and
 * passes it to DatenEinspielenUtil with the source type "file". When edit mode is on, it only logs
 * and shows a hint telling the user to leave edit mode first. Everything runs inside one Runnable
 * that the command waits for.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.dialogs.AntragsdatenEinspielenDialog;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Command für den Menüeintrag "Antragsdaten einspielen".
 * 
 * Die im Dialog gewählte lal-Datei wird eingespielt, sofern der
 * Bearbeitungsmodus nicht aktiv ist.
 */
public class AntragsdatenEinspielenCommand extends AbstractCommand implements MapCommand
{
    private ApplicationManager applicationManager;
    private AntragsdatenEinspielenDialog dsEinspielenAmt;
    private MessageBoxCreator mbox;
    private DatenEinspielenUtil datenEinspielenUtil;
    private Logger logger = Logger.getLogger(AntragsdatenEinspielenCommand.class);

    public AntragsdatenEinspielenCommand(ApplicationManager applicationManager, 
            AntragsdatenEinspielenDialog dsEinspielenAmt, MessageBoxCreator mbox,
            DatenEinspielenUtil datenEinspielenUtil)
    {
        this.applicationManager = applicationManager;
        this.dsEinspielenAmt = dsEinspielenAmt;
        this.mbox = mbox;
        this.datenEinspielenUtil = datenEinspielenUtil;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception
    {
        // The dialog and message box are SWT UI and must be built on the display thread. The
        // synchronous variant makes run return only after the Runnable has finished.
        PlatformGIS.syncInDisplayThread(new Runnable()
        {

            @Override
            public void run()
            {
                if (!isBearbeitungsmodusActive())
                {
                    logger.info("Das Einspielen von lal-Dateien (Amtsmodus!) wurden gestartet...");

                    // create must come first, because the shell that pack resizes exists only
                    // after it. pack(true) then fits the shell to its content before it is shown.
                    dsEinspielenAmt.create();
                    dsEinspielenAmt.getShell().pack(true);
                    dsEinspielenAmt.open();

                    String datenFile = dsEinspielenAmt.getAntragsdaten();
                    // A null path means there is nothing to import, so processing is skipped and
                    // the command simply ends.
                    if (datenFile != null)
                    {
                        datenEinspielenUtil.processChosenDaten(datenFile, "file");
                    }
                }
                else
                {
                    logger.info("Einspielen von lal-Dateien (Amtsmodus) kann nicht gestartet werden, weil der Bearbeitungsmodus noch aktiv ist.");
                    mbox.showInfoDialog("Sie müssen den Bearbeitungsmodus im FNN beenden, bevor Sie eine Datensicherung einspielen können!");
                }
            }

            // Asks ApplicationManager each time, so the check sees the edit mode at the moment the
            // command runs, not when it was built.
            private boolean isBearbeitungsmodusActive()
            {
                return applicationManager.isBearbeitungsmodusAktiv();
            }
        });
    }

    @Override
    public String getName()
    {
        return "AntragsdatenEinspielenCommand";
    }
}
