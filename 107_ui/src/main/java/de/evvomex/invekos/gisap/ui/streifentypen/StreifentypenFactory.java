/*
 * Guice singleton that holds the injected Streifentyp code list and MessageBoxCreator and builds a
 * new StreifentypenDialog on each createDialog call. The dialog is parented to the active
 * workbench window's shell.
 */
package de.evvomex.invekos.gisap.ui.streifentypen;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.Streifentyp;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.ui.PlatformUI;

@Singleton
public class StreifentypenFactory {

    private Codeliste<Streifentyp> codelisteStreifentypen;
    private MessageBoxCreator mbox;

    @Inject
    public StreifentypenFactory(Codeliste<Streifentyp> codelisteStreifentypen, MessageBoxCreator mbox) {
        this.codelisteStreifentypen= codelisteStreifentypen;
        this.mbox =  mbox;
    }

    public StreifentypenDialog createDialog() {
        // getActiveWorkbenchWindow returns null when no workbench window is active, so this must
        // run on the UI thread while a window is active.
        StreifentypenDialog dialog = new StreifentypenDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), codelisteStreifentypen, mbox);
        return dialog;
    }   
}
