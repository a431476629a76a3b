/*
 * Eclipse command handler that starts the file import. When the editing policy allows both editing
 * and CSV import, it builds an ImportFileCommand through the command factory with the current
 * display's active shell and runs it synchronously. Any exception from the run is logged rather
 * than rethrown.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class ImportFileHandler extends AbstractHandler
		implements IHandler, IElementUpdater {
	private Logger logger = Logger.getLogger(ImportFileHandler.class);

	/**
	 * Does nothing, so the menu element keeps its current state.
	 */
	@Override
	public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Both checks must pass; otherwise nothing happens, and null is returned as in the success
		// case.
		if (PerspectiveTVZEditingPolicy.getInstance().editingAllowed(true) && 
				PerspectiveTVZEditingPolicy.getInstance().csvImportAllowed()) {
			// Display.getCurrent() is non-null only on a thread that owns a display, so execute
			// must run on the UI thread.
			ImportFileCommand command = TierverzeichnisCommandFactory.getInstance()
					.createImportFileCommand(Display.getCurrent().getActiveShell());
			try {
				logger.info("Führe das ImportFileCommand aus...");
				command.run();
			} catch (Exception e) {
				logger.error("Fehler beim Ausführen des TierverzeichnisSpeichernHandlers!", e);
			}
		}
		return null;
	}
}
