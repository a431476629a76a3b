/*
 * After a package is sent, shows the confirmation dialog and then writes the same information to a
 * file. It returns true only if both steps succeed. All three collaborators arrive through
 * assisted injection and are expected to wrap the same DatenpaketVersandInformation. Without a
 * package name nothing is shown or saved, and the action still reports success.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ShowAndSaveSendebestaetigungAction implements AdditionalPaketVersandAction {

    private SendebestaetigungDialog sendebestaetigungDialog;
    private DatenpaketVersandInformationSaver datenpaketVersandInformationSaver;
    private DatenpaketVersandInformation datenpaketVersandInformation;
    private Logger logger = Logger.getLogger(ShowAndSaveSendebestaetigungAction.class);

    @Inject
    public ShowAndSaveSendebestaetigungAction(@Assisted SendebestaetigungDialog sendebestaetigungDialog,
                                              @Assisted DatenpaketVersandInformationSaver datenpaketVersandInformationSaver,
                                              @Assisted DatenpaketVersandInformation datenpaketVersandInformation) {
        this.sendebestaetigungDialog = sendebestaetigungDialog;
        this.datenpaketVersandInformationSaver = datenpaketVersandInformationSaver;
        this.datenpaketVersandInformation = datenpaketVersandInformation;
    }

    @Override
    public boolean executeAdditionalAction() {
        if(datenpaketVersandInformation.getPaketname()!=null) {
	        // The dialog runs first and blocks until dismissed, so the file is written afterwards.
	        // Saving happens even when showing failed.
	        boolean showed = showSendebestaetigung();
	        boolean saved = saveSendebestaetigung();
	
	        if (showed && saved) {
	            return true;
	        } else {
	            return false;
	        }
        } else {
            // A missing package name means no package was built, so returning true keeps this from
            // counting as a failure.
            logger.info("Paketname des zu erstellenden Antragspakets ist '"+null+"' --> es wurde noch kein Paket erstellt --> Sendebestätigung wird nicht gespeichert und auch nicht angezeigt!");
            return true;
        }
    }

    private boolean saveSendebestaetigung() {
        logger.info("Speichere die angezeigte Sendebestätigung ab...");
        return datenpaketVersandInformationSaver.saveSendebestaetigung();
    }

    private boolean showSendebestaetigung() {
        logger.info("Zeige Sendebestätigung an... ");

        // Must run on the SWT UI thread, where Display.getCurrent() is not null. The temporary
        // on-top shell is activated before the dialog opens and is disposed in finally whatever
        // happens.
        Shell shell = new Shell(Display.getCurrent(), SWT.ON_TOP);
        try {
            shell.forceActive();
            shell.forceFocus();
            sendebestaetigungDialog.open();
        } catch (Exception e) {
            return false;
        } finally {
            shell.dispose();
        }

        return true;
    }
}
