/*
 * Creates the action for requesting payment for all trees through the Landwirt factory and adds it
 * to the @Streuobst MenuActions. It then registers those menu actions as a toggle-edit-mode
 * listener. The action is kept in a field after creation.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.stob.ui.StreuobstMenuActionFactoryLandwirt;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;

import org.eclipse.jface.action.IAction;

/**
 * Nicht in PostAenderungsphase aufgerufen
 */

public class InitializerStreuobstMenuActionsLandwirt extends AbstractNotInPostAenderungsphaseInitializer {

	private final MenuActions streuobstMenuActions;
	private final StreuobstMenuActionFactoryLandwirt stobMenuActionFactory;

	/**
	 * Null until performInitialization runs, then holds the action that was added to the menu.
	 */
	private IAction alleBaeumeZurAuszahlungBeantragenAction;

	@Inject
	public InitializerStreuobstMenuActionsLandwirt(Antragsphasen antragsphasen,
			@Streuobst MenuActions streuobstMenuActions, StreuobstMenuActionFactoryLandwirt stobMenuActionFactory) {

		super(antragsphasen);

		this.streuobstMenuActions = streuobstMenuActions;
		this.stobMenuActionFactory = stobMenuActionFactory;
	}

	@Override
	protected void performInitialization() throws Exception {
		this.alleBaeumeZurAuszahlungBeantragenAction = stobMenuActionFactory
				.createAlleBaeumeZurAuszahlungBeantragenAction();
		streuobstMenuActions.addAction(alleBaeumeZurAuszahlungBeantragenAction);
		// This registration comes after the action is added, so the action is already in the menu
		// when the listener is registered.
		streuobstMenuActions.registerAsToggleEditModeListener();
	}
}
