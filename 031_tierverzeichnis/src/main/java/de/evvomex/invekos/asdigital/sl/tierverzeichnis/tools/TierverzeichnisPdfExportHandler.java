/*
 * Command handler that creates a TierverzeichnisPdfExportCommand through the factory singleton and
 * runs it synchronously.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class TierverzeichnisPdfExportHandler extends AbstractHandler implements
		IHandler {

	private Logger logger = Logger
			.getLogger(TierverzeichnisPdfExportHandler.class);

	public Object execute(ExecutionEvent event) throws ExecutionException {

		TierverzeichnisPdfExportCommand command = TierverzeichnisCommandFactory
				.getInstance().createTierverzeichnisPdfExportCommand();
		try {
			logger.info("Führe das TierverzeichnisPdfExportCommand aus...");
			// Exceptions thrown before the command's own progress dialog takes over, such as while
			// resolving the active part, end up in this catch and are only logged.
			command.run();
		} catch (Exception e) {
			logger.error(
					"Fehler beim Ausführen des TierverzeichnisPdfExportHandlers!",
					e);
		}
		return null;
	}
}
