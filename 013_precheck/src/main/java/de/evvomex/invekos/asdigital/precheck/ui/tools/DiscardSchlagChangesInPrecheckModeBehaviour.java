/*
 * A uDig edit behaviour that blocks geometry edits on Schlag features which may not be changed in
 * precheck mode. It applies whenever the edit handler holds a current geometry. getCommand then
 * resolves the Schlag through the geometry's feature ID reference and asks the editability checker
 * about it. If the change is forbidden, it clears the handler's current shape and shows the
 * checker's cause in an info dialog. It never contributes a command of its own, and errors passed
 * back to it are ignored.
 */
package de.evvomex.invekos.asdigital.precheck.ui.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainlogic.SchlagInPrecheckModeEditabilityChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Behavior which intercepts schlag geometry changes and discards it if forbidden
 * as precheck human editor. Signalizes by message box in case of change attempt of
 * after vorabkontroll edited schlag's.
 *
 */
public class DiscardSchlagChangesInPrecheckModeBehaviour implements Behaviour {

	private final SchlagFinder schlagFinder;
	private final SchlagInPrecheckModeEditabilityChecker schlagEditabilityChecker;
	private final MessageBoxCreator messageBoxCreator;

	@Inject
	public DiscardSchlagChangesInPrecheckModeBehaviour(SchlagFinder schlagFinder,
			SchlagInPrecheckModeEditabilityChecker schlagEditabilityChecker,
			MessageBoxCreator messageBoxCreator) {
		this.schlagFinder = schlagFinder;
		this.schlagEditabilityChecker = schlagEditabilityChecker;
		this.messageBoxCreator = messageBoxCreator;
	}

	@Override
	public boolean isValid(EditToolHandler handler) {
		if (handler.getCurrentGeom() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Works only by side effects on the handler and the dialog; the null return adds no map
	 * command.
	 */
	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler) {
		if (isValid(handler)) {
			ISchlag schlag = schlagFinder.find(handler.getCurrentGeom().getFeatureIDRef().get());

			if (schlagEditabilityChecker.isForbiddenGeometryChangeInPrecheckMode(schlag)) {
				handler.setCurrentShape(null);

				messageBoxCreator.showInfoDialog(schlagEditabilityChecker.getUneditabilityCause(schlag));
			}
		}

		return null;
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
	}

}
