/*
 * Command handler that gets a TierverzeichnisPdf from the factory singleton and starts the
 * complete PDF export; it returns null and adds no error handling of its own.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

public class TierverzeichnisPdfHandler extends AbstractHandler implements
	IHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
			
		TierverzeichnisPdf tierverzeichnisPdf = TierverzeichnisCommandFactory
		.getInstance().createTierverzeichnisPdf();

		tierverzeichnisPdf.create();
		
		return null;
	}
}
