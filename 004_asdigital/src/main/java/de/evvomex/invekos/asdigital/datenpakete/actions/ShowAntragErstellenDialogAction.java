/*
 * Asks the user, through a modal AntragErstellenDialog, whether the Antrag should be created now,
 * and returns true only when the dialog reports 0.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragErstellenDialog;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ShowAntragErstellenDialogAction implements
		AdditionalPaketVersandAction {
	private Logger logger = Logger.getLogger(ShowAntragErstellenDialogAction.class);
	@Override
	public boolean executeAdditionalAction() {
		logger.info("Zeige AntragErstellenDialog. Soll der Antrag jetzt erstellt werden?");
		// A temporary on-top shell on the current display is the dialog's parent and is forced
		// active so the dialog shows in front. The finally block disposes it even if the dialog
		// throws.
		Shell shell = new Shell(Display.getCurrent(), SWT.ON_TOP);
		try {
			shell.forceActive();
			shell.forceFocus();
			AntragErstellenDialog antragErstellenDialog = new AntragErstellenDialog(shell);
			int returnCode = antragErstellenDialog.open();
			// 0 = "Antrag erstellen" gewählt
			if (returnCode == 0) {
				logger.info("Der Antrag soll jetzt erstellt werden.");
				return true;
			} else {
				logger.info("Der Antrag soll jetzt nicht erstellt werden. Breche Antragserstellung ab!");
				return false;
			}
		} finally {
			shell.dispose();
		}
	}

}
