/*
 * Pre-send action that switches off FNN edit mode when it is active. It tells the user first, and
 * blocks sending only if the toggle fails.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public class FnnBearbeitungsmodusBeendenAction implements
		AdditionalPaketVersandAction {

	private ApplicationManager applicationManager;
	private MessageBoxCreator mbox;
	private EditModeToggle editModeToggle;

	@Inject
	public FnnBearbeitungsmodusBeendenAction(
			ApplicationManager applicationManager, MessageBoxCreator mbox,
			EditModeToggle editModeToggle) {
		this.applicationManager = applicationManager;
		this.mbox = mbox;
		this.editModeToggle = editModeToggle;
	}

	@Override
	public boolean executeAdditionalAction() {

		// When edit mode is not active nothing is shown and sending continues.
		if (applicationManager.isBearbeitungsmodusAktiv()) {

			showIsInBearbeitungDialog();

			// The info dialog is shown before the toggle is tried. A failed toggle then adds a
			// second dialog explaining how to end edit mode by hand, and returns false.
			if (!editModeToggle.executeToggleEditCommand()) {
				showBearbeitungsmodusStillActiveDialog();
				return false;
			}

		}

		return true;

	}

	private void showIsInBearbeitungDialog() {
		mbox.showOKDialog(
				"Der Bearbeitungsmodus im FNN wird nun automatisch beendet.",
				"FNN-Bearbeitung noch aktiv");
	}

	private void showBearbeitungsmodusStillActiveDialog() {
		mbox.showOKDialog(
				"Bevor Sie einen Datenpaket versenden können, muss der Bearbeitungsmodus im FNN beendet sein. \n"
						+ "Beenden Sie diesen, indem Sie im Anwendungsbereich 'FNN' im Menü 'Bearbeiten' den Eintrag 'Bearbeitungsmodus umschalten' auswählen.\n"
						+ "Rufen Sie anschließend erneut die gewünschte Versand-Funktion auf.",
				"Datenversand nicht möglich bei aktivem Bearbeitungsmodus");
	}

}
