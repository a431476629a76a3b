/*
 * Adds a zoom-to-Streuobst action, created by the injected factory, to the MenuActions instance
 * that is bound under the @Streuobst qualifier.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.sl.stof.ui.tools.StreuobstMenuActionFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;

/**
 * Nicht in PostAenderungsphase aufgerufen
 */

public class InitializerStreuobstMenuActions extends AbstractNotInPostAenderungsphaseInitializer {
	
	private final MenuActions streuobstMenuActions;
	private final StreuobstMenuActionFactory stobMenuActionFactory;
	
	@Inject
	public InitializerStreuobstMenuActions(
			Antragsphasen antragsphasen,
			@Streuobst MenuActions streuobstMenuActions,
			StreuobstMenuActionFactory stobMenuActionFactory) {
		super(antragsphasen);
		
		this.streuobstMenuActions = streuobstMenuActions;
		this.stobMenuActionFactory = stobMenuActionFactory;
	}

	@Override
	protected void performInitialization() throws Exception {
		// A fresh action is created by the factory and added in one step. No reference is kept, so
		// it cannot be removed from here later.
		streuobstMenuActions.addAction(stobMenuActionFactory.createZoomToStreuobstAction());
	}
}
