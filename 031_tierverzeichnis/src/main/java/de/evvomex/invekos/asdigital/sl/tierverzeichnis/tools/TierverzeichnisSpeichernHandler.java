/*
 * Command handler that saves the Tierverzeichnis when PerspectiveTVZEditingPolicy permits editing.
 * It creates a TierverzeichnisSpeichernCommand through the factory singleton and runs it on the
 * calling thread.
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

public class TierverzeichnisSpeichernHandler extends AbstractHandler implements
		IHandler, IElementUpdater {

	private Logger logger = Logger
			.getLogger(TierverzeichnisSpeichernHandler.class);

	public Object execute(ExecutionEvent event) throws ExecutionException {

		// Nur speichern, wenn die Bearbeitung laut Policy erlaubt ist.
		if (PerspectiveTVZEditingPolicy.getInstance().editingAllowed(true)) {

			TierverzeichnisSpeichernCommand command = TierverzeichnisCommandFactory
					.getInstance().createTierverzeichnisSpeichernCommand();

			try {
				logger.info("Führe das TierverzeichnisSpeichernCommand aus...");
				// Any exception from saving is logged and swallowed, so execute returns null
				// whether the save succeeded, failed or was skipped by the policy.
				command.run();
			} catch (Exception e) {
				logger.error(
						"Fehler beim Ausführen des TierverzeichnisSpeichernHandlers!",
						e);
			}
		}
		return null;
	}

	/**
	 * The empty body leaves the UI element unchanged when the workbench asks for an update.
	 */
	@Override
	public void updateElement(UIElement element, Map parameters) {
	}

}
