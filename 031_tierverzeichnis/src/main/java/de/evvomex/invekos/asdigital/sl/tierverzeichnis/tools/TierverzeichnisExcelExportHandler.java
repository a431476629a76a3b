/*
 * Eclipse command handler that gets a new Excel export command from the static
 * TierverzeichnisCommandFactory and runs it. Any exception is logged rather than passed on to the
 * command framework. execute returns null as the handler contract allows, and updateElement leaves
 * the menu element unchanged.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class TierverzeichnisExcelExportHandler extends AbstractHandler implements IHandler, IElementUpdater {

	private Logger logger = Logger.getLogger(TierverzeichnisPdfExportHandler.class);

	@Override
	public void updateElement(UIElement element, Map parameters) {
	}



	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// If static injection of the factory has not happened, getInstance returns null. The call
		// then throws here, outside the try block below.
		TierverzeichnisExcelExportCommand command = de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCommandFactory.getInstance().createTierverzeichnisExcelExportCommand();
		try {
			logger.info("Führe das TierverzeichnisExcelExportCommand aus...");
			command.run();
		}
		catch (Exception e) {
			logger.error("Fehler beim Ausführen des TierverzeichnisPdfExportHandlers!", e);
		}
		return null;
	}
}
