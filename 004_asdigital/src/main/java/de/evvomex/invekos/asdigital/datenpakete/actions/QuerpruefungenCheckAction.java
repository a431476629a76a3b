/*
 * Checks the cross-check code list before a package is sent and reports whether sending may go on.
 * If the checks were never initialized, the result is true. If they were, the result follows
 * isCodelisteValid. On a false result an error dialog names the failing check before false is
 * returned.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.util.CodelisteQuerpruefungenChecker;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public class QuerpruefungenCheckAction implements AdditionalPaketVersandAction {
	private CodelisteQuerpruefungenChecker codelisteQuerpruefungenChecker;
	private MessageBoxCreator mbox;
	
	@Inject
	public QuerpruefungenCheckAction(CodelisteQuerpruefungenChecker checker, MessageBoxCreator messageBoxCreator) {
		this.codelisteQuerpruefungenChecker = checker;
		this.mbox = messageBoxCreator;
	}
	
	@Override
	public boolean executeAdditionalAction() {
		// Only the path where the checks are initialized and the code list is invalid yields
		// false.
		boolean querpruefungenAreOk = false;
		if (codelisteQuerpruefungenChecker.haveQuerpruefungenChecksBeenInitialized()) {
			if (codelisteQuerpruefungenChecker.isCodelisteValid()) {
				querpruefungenAreOk = true;
			} else {
				querpruefungenAreOk = false;
			}
		} else {
			querpruefungenAreOk = true;
		}
		
		if (!querpruefungenAreOk) {
			// The dialog text carries the name of the failing check from getInvalidQuerpruefung.
			String antragsErstellungNichtMoeglich = new StringBuilder()
					.append("Die Erstellung eines Antrags ist aufgrund fehlerhafter Querprüfungen leider nicht möglich. Bitte wenden Sie sich an Ihr zuständiges Amt! ")
					.append("\n(Fehlerhafte Prüfung: ")
					.append(codelisteQuerpruefungenChecker.getInvalidQuerpruefung())
					.append(")")
					.toString();
			mbox.showErrorDialog(antragsErstellungNichtMoeglich, "Antragserstellung nicht möglich");
		}
		
		return querpruefungenAreOk;
	}

}
