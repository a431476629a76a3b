/*
 * Adds a context menu action to the MenuActions bound for the manual adoption of the previous
 * year's planning, the same instance the manual adoption table view receives. Running the action
 * creates an adoption command and executes it synchronously in a progress dialog. A listener on
 * the ApplicationManager enables the action after edit mode is activated and disables it after
 * deactivation. As a JFace Action is enabled by default, it stays enabled until the first
 * deactivation.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.commands.ManuelleUebernahmeVorjahresplanungsschlagCommand;
import de.evvomex.invekos.asdigital.sl.planung.commands.PlanungsschlagCommandFactory;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;

import org.eclipse.jface.action.Action;

public class InitializerManuelleUebernahmeTabelleMenuActions implements Initializer {
	private final MenuActions menuActions;
	private final PlanungsschlagCommandFactory commandFactory;
	private final ActiveMapCommandExecutor commandExecutor;
	private final ApplicationManager applicationManager;
	/**
	 * Not final because it is created in initialize, not in the constructor. It is null until
	 * then.
	 */
	private Action manuelleUebernahmePlanungsschlagAction;

	@Inject
	public InitializerManuelleUebernahmeTabelleMenuActions(
			@ManuelleUebernahmeVorjahrPlanungsebene final MenuActions menuActions,
			final PlanungsschlagCommandFactory commandFactory, final ActiveMapCommandExecutor commandExecutor,
			final ApplicationManager applicationManager) {
		this.menuActions = menuActions;
		this.commandFactory = commandFactory;
		this.commandExecutor = commandExecutor;
		this.applicationManager = applicationManager;
	}

	@Override
	public void initialize() throws Exception {
		manuelleUebernahmePlanungsschlagAction = new Action() {
			@Override
			public void run() {
				// Das Kommando wird erst bei jeder Ausführung der Aktion erzeugt.
				ManuelleUebernahmeVorjahresplanungsschlagCommand command = commandFactory
						.createManuelleUebernahmeVorjahresplanungCommand();
				commandExecutor.executeSyncInProgessDialogWithoutUndo(command);
			}
		};
		manuelleUebernahmePlanungsschlagAction.setText("Ausgewählte Vorjahresplanungsschläge übernehmen");
		manuelleUebernahmePlanungsschlagAction
				.setToolTipText("Ausgewählte Vorjahresplanungsschläge als Antragsschläge übernehmen");
		menuActions.addAction(manuelleUebernahmePlanungsschlagAction);

		// The listener is registered only after the action has been assigned, so neither callback
		// can run while the field is still null.
		applicationManager.addListener(contextMenuActionEnabler);
	}

	/**
	 * Created as a field initializer when the object is constructed, but it only takes effect once
	 * initialize adds it to the ApplicationManager.
	 */
	private final IToggleEditModeListener contextMenuActionEnabler = new IToggleEditModeListener() {
		@Override
		public void postDeactivated() {
			manuelleUebernahmePlanungsschlagAction.setEnabled(false);
		}

		@Override
		public void postActivated() {
			manuelleUebernahmePlanungsschlagAction.setEnabled(true);
		}
	};
}
