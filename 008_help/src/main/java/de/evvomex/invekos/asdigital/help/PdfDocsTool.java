/*
 * uDig action tool that runs the file selection of the statically injected PdfDocsDialog singleton
 * on the SWT UI thread.
 */
package de.evvomex.invekos.asdigital.help;

import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class PdfDocsTool extends AbstractActionTool {

    @Override
    public void run() {

        Display.getDefault().asyncExec(
                new Runnable() {

                    @Override
                    public void run() {

                        PdfDocsDialog.getInstance().createDialog();

                    }

                });

    }

    @Override
    public void dispose() {
    }

}
