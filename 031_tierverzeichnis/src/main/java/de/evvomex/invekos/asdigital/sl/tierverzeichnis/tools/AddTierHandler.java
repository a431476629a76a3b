/*
 * Command handler that opens the add-animal dialog, but only when the editing policy allows it;
 * the command comes from TierverzeichnisCommandFactory, so its dependencies are injected.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class AddTierHandler extends AbstractHandler implements IHandler, IElementUpdater {

	private Logger logger = Logger.getLogger(AddTierHandler.class);

	/**
	 * No UI element state is updated.
	 */
	@Override
	public void updateElement(UIElement element, Map parameters) {
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {

		// When editing is not allowed nothing happens, and the handler still returns null.
		if  (PerspectiveTVZEditingPolicy.getInstance().editingAllowed(true)) {

			// Command inject lassen
			AddTierCommand command = TierverzeichnisCommandFactory.getInstance().createAddTierCommand();

			// Any exception from the command is logged and swallowed, so it never reaches the
			// command framework.
			try {
				logger.info("F\u00fcre das AddTierCommand aus...");

				command.run();

			} catch(Exception e) {
				logger.error("Fehler beim Ausf\u00fchren des TierverzeichnisSpeichernHandlers!", e);
			}

		}
		return null;
	}
}
