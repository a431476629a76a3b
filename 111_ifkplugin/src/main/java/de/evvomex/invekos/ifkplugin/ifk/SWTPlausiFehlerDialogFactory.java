/*
 * Plausibility-dialog factory backed by SWTPlausiFehlerDialog that keeps at most one such dialog
 * open. initDialog creates and opens the dialog only when none exists, then fills it from the
 * current error list. A close listener clears the field, so the next call builds a fresh dialog.
 */
package de.evvomex.invekos.ifkplugin.ifk;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.ui.util.SWTDialogFactory;
import de.saarland.lal.ifk.PlausiFehlerDialogFactory;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class SWTPlausiFehlerDialogFactory extends PlausiFehlerDialogFactory implements SWTDialogFactory {

	private static final Logger logger = Logger.getLogger(SWTPlausiFehlerDialogFactory.class);

	private final MessageBoxCreator messageBoxCreator;

	private SWTPlausiFehlerDialog dialog;

	public SWTPlausiFehlerDialogFactory(MessageBoxCreator messageBoxCreator) {
		this.messageBoxCreator = messageBoxCreator;
	}

	@Override
	public void showDialog() {
		// Calls the SWTDialogFactory default method explicitly rather than an inherited one.
		SWTDialogFactory.super.showDialog();
	}

	@Override
	public void initDialog(Shell parentShell) {
		if (dialog == null) {
			createDialog(parentShell);
		}
		dialog.showCurrentPlausiFehler();
	}

	private void createDialog(Shell parentShell) {
		this.dialog = new SWTPlausiFehlerDialog(parentShell, creator.getPlausiFehlerListe(), ifk, creator.getTitle());
		logger.info("Creating dialog");
		// create() builds the shell and table before open(), so initDialog can fill the table
		// right after this method returns.
		dialog.create();
		dialog.getShell().pack(true);
		logger.info("Opening dialog");
		dialog.getShell().addListener(SWT.Close, e -> dialog = null);
		dialog.open();
	}

	@Override
	public void showKeineFehlerVorhandenDialog() {
		messageBoxCreator.showInfoDialog("Alles in Ordnung, keine Plausi-Fehler vorhanden!");
	}

}
