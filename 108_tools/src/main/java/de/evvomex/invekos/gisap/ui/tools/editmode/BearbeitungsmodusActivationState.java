package de.evvomex.invekos.gisap.ui.tools.editmode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Singleton to hold activation state of the Bearbeitungsmodus. The instance is
 * held in a static field that is set by Guice static injection, so the state
 * can be accessed via {@link #getInstance()} without being injected.
 */
@Singleton
public class BearbeitungsmodusActivationState {

	/**
	 * Stays null until Guice performs static injection. EditModeGuiceModule requests it, and until
	 * then getInstance returns null.
	 */
	@Inject
	private static BearbeitungsmodusActivationState instance;

	/**
	 * Activation is allowed until setCanBeActivated(false) is called.
	 */
	private boolean canBeActivated = true;

	public static BearbeitungsmodusActivationState getInstance() {
		return instance;
	}

	public void setCanBeActivated(boolean state) {
		canBeActivated = state;
	}

	public boolean canBeActivated() {
		return canBeActivated;
	}
}
