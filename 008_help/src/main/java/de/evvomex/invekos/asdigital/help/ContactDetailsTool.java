/*
 * Opens the contact details dialog as a uDig action tool. run queues the work with asyncExec, so
 * the dialog is created and opened on the SWT UI thread, with a new top-level Shell as its parent.
 */
package de.evvomex.invekos.asdigital.help;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class ContactDetailsTool extends AbstractActionTool {

    @Override
    public void run() {

        Display.getDefault().asyncExec(
                new Runnable() {

                    @Override
                    public void run() {

                        ContactDetailsDialog dialog = new ContactDetailsDialog(new Shell());
                        dialog.create();
                        dialog.open();

                    }

                });

    }

    @Override
    public void dispose() {
    }

}
