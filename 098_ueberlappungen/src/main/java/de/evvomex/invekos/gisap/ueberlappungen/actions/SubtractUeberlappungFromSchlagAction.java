/*
 * Menu action that, when run, builds an overlap-subtraction map command from the injected creator
 * and hands it to the executor for the active map. The constructor only sets the visible label,
 * and nothing is executed until run is invoked.
 */
package de.evvomex.invekos.gisap.ueberlappungen.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ueberlappungen.commands.UeberlappungCommandCreator;

import org.eclipse.jface.action.Action;
import org.locationtech.udig.project.command.MapCommand;

/**
 * Action that sends a command to the active map which subtracts
 * the selected overlapping from the geometry of the corresponding Schlag.
 */
public class SubtractUeberlappungFromSchlagAction extends Action {

	private final UeberlappungCommandCreator ueberlappungCommandCreator;
	private final ActiveMapCommandExecutor commandExecutor;

	@Inject
	public SubtractUeberlappungFromSchlagAction(
			UeberlappungCommandCreator ueberlappungCommandCreator,
			ActiveMapCommandExecutor commandExecutor) {
		super();
		this.ueberlappungCommandCreator = ueberlappungCommandCreator;
		this.commandExecutor = commandExecutor;
		this.setText("Überlappung aus Schlag entfernen");
	}

	@Override
	public void run() {
		// A new command is requested on every run, so each invocation carries its own selection
		// and rollback state.
		MapCommand subtractUeberlappungFromSchlagCommand = ueberlappungCommandCreator.createSubtractFromSchlagCommand();
		commandExecutor.sendCommandASync(subtractUeberlappungFromSchlagCommand);
	}		

}
