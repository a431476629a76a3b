package de.evvomex.invekos.asdigital.precheck.ui.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainlogic.SchlagInPrecheckModeEditabilityChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.function.Predicate;

/**
 * Predicate which checks if try to split Schlag is forbidden by fact that precheck
 * human editor already has edited and therefore changed geometry. Signalizes by message
 * box if so.
 *
 */
public class SchlagSplitInPrecheckModeDiscarder implements Predicate<ISchlag> {

	private final SchlagInPrecheckModeEditabilityChecker schlagEditabilityChecker;
	private final MessageBoxCreator messageBoxCreator;

	@Inject
	public SchlagSplitInPrecheckModeDiscarder(SchlagInPrecheckModeEditabilityChecker schlagEditabilityChecker,
			MessageBoxCreator messageBoxCreator) {
		this.schlagEditabilityChecker = schlagEditabilityChecker;
		this.messageBoxCreator = messageBoxCreator;
	}

	/**
	 * Returns true when the split may go ahead. Returns false and shows a message when the Schlag
	 * must not be split in precheck mode.
	 */
	@Override
	public boolean test(ISchlag schlag) {
		boolean abortSchlagSplit = false;

		if (schlagEditabilityChecker.isForbiddenGeometryChangeInPrecheckMode(schlag)) {
			messageBoxCreator.showInfoDialog("Schlag " +schlag.getSchlagNummer()+ " darf im Precheckmodus nicht geteilt werden!");
			abortSchlagSplit = true;
		}

		return !abortSchlagSplit;
	}

}
