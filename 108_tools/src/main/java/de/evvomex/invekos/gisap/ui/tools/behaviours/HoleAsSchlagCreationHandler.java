/*
 * Callbacks around creating a Schlag from a hole, keyed by the feature ID of the containing
 * Schlag. All default to no-ops.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

public interface HoleAsSchlagCreationHandler {

	default void holeAsSchlagCreationStarting(final String featureIDOfSchlagContainingHole) {
		// do nothing
	}

	default void onErrorHoleAsCreation(final String featureIDOfSchlagContainingHole) {
		// do nothing
	}

	default void holeAsSchlagCreationFinished(final String featureIDOfSchlagContainingHole) {
		// do nothing
	}
}
