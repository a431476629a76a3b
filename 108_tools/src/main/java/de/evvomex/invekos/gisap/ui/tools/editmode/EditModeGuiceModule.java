package de.evvomex.invekos.gisap.ui.tools.editmode;

import com.google.inject.AbstractModule;

/**
 * Requests the static injection of the {@link BearbeitungsmodusActivationState}
 * singleton.
 */
public class EditModeGuiceModule extends AbstractModule {
	@Override
	protected void configure() {
		// Without this, BearbeitungsmodusActivationState.getInstance() returns null.
		requestStaticInjection(BearbeitungsmodusActivationState.class);
	}
}
