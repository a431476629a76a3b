package de.evvomex.invekos.gisap.commands;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;

/**
 * Erweiterung der {@link UndoableComposite}, bei der während der Ausführung die entsprechenden
 * Methoden eines {@link UndoableCompositeEventHandler} aufgerufen werden. Die interne Ausführungslogik
 * ist von den Ausführungs-Ereignissen getrennt.
 *
 *
 */
@SuppressWarnings("serial")
public class UndoableCompositeWithEventHandler extends UndoableComposite {

	private final UndoableCompositeEventHandler eventHandler;

	/**
	 * Starts with no commands. The handler is dereferenced without a check, so pass NO_OP_HANDLER
	 * rather than null.
	 */
	public UndoableCompositeWithEventHandler(UndoableCompositeEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	public UndoableCompositeWithEventHandler(List<UndoableMapCommand> commands, UndoableCompositeEventHandler eventHandler) {
		super(commands);
		this.eventHandler = eventHandler;
	}

	@Override
	public boolean execute(IProgressMonitor monitor) throws Exception {
		try {
			eventHandler.onStartExecuting(monitor);

			boolean wasExecutionSuccessful = super.execute(monitor);

			eventHandler.onExecutionFinished(monitor);

			return wasExecutionSuccessful;
		}
		catch (Exception e) {
			eventHandler.onExecutionError(monitor);
			// Rethrown unchanged, so callers see the original failure after the handler has run.
			throw e;
		}
	}

}
