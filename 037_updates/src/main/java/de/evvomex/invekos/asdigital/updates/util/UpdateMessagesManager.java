/*
 * Thin wrapper over MessageBoxCreator that shows error, info, yes/no warning and OK dialogs with
 * fixed German titles.
 */
package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public class UpdateMessagesManager {
	
	private MessageBoxCreator mbox;

	@Inject
	public UpdateMessagesManager(MessageBoxCreator mbox) {
		this.mbox = mbox;
	}
	
	public void showErrorMessage(String msg) {
		mbox.showErrorDialog(msg, "Fehler!");
	}
	
	public void showInfoMessage(String msg) {
		mbox.showInfoDialog(msg);
	}
	
	public boolean showYesNoMessage(String msg) {
		// The answer is read from the creator after the dialog call, so it is whatever that call
		// recorded.
		mbox.showYesNoWarningDialog(msg, "Achtung!");
		return mbox.isUserAnswerYes();
	}

	public void showOkDialog(String msg) {
		mbox.showOKDialog(msg, "Hinweis");
	}
}
