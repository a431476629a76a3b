package de.evvomex.invekos.gisap.appmanager;

/**
 * Every callback defaults to a no-op, so implementations override only what they need. Exceptions
 * thrown from callbacks are logged and swallowed.
 */
public interface IToggleEditModeListener {
	default void preActivated() {
		// Default do nothing here
	}

	default void preDeactivated() {
		// Default do nothing here
	}

	default void postActivated() {
		// Default do nothing here
	}

	default void postDeactivated() {
		// Default do nothing here
	}

	default void togglingCanceled() {
		// Default do nothing here
	}

	default void preCommitOnDeactivation() {
		// Default do nothing here
	}

}
