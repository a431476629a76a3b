/*
 * Switches the Bearbeitungsmodus in ApplicationManager and then brings the workbench UI in line
 * with the result. The single instance sits in a static field filled by Guice static injection, so
 * callers that are not injected reach it through getInstance. The backend is toggled first. On
 * success, the command's toggle state is flipped and the BearbeitungsmodusAktiv source provider is
 * notified; on refusal, the command's UI elements are refreshed instead. The activate and
 * deactivate helpers check the current mode first, so each toggles in one direction only.
 */
package de.evvomex.invekos.gisap.ui.tools.editmode;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.ui.contribution.BearbeitungsmodusAktiv;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.services.IServiceLocator;
import org.eclipse.ui.services.ISourceProviderService;

/**
 * Utility to execute toggling the Bearbeitungsmodus.
 */
public class EditModeToggle {
	/**
	 * This ID is used both to look up the command and to refresh its UI elements, and it must
	 * match the registered command.
	 */
	private static final String TOGGLE_EDITMODE_COMMAND = "de.evvomex.invekos.gisap.ui.tools.toggleEditmodeCommand";
	private static final Logger logger = Logger.getLogger(EditModeToggle.class);

	@Inject
	private static EditModeToggle instance;

	private final ApplicationManager applicationManager;

	private final MessageBoxCreator messageBoxCreator;

	public static EditModeToggle getInstance() {
		return instance;
	}

	@Inject
	public EditModeToggle(ApplicationManager applicationManager, MessageBoxCreator messageBoxCreator) {
		this.applicationManager = applicationManager;
		this.messageBoxCreator = messageBoxCreator;
	}

	public boolean executeToggleEditCommand(Command command) {
		// toggle command in backend / set new edit mode
		final boolean wasEditModeChanged = applicationManager.toggleEditmode();

		if (wasEditModeChanged) {
			// toggle command visual state (checked / unchecked)
			try {
				// A failure here is only logged, and the method still reports that the mode
				// changed.
				HandlerUtil.toggleCommandState(command);
			} catch (ExecutionException e) {
				logger.error("error running toggleEditmodeCommand");
			}

			// inform toggle menu (checked / unchecked)
			fireBearbeitungsmodusChanged();
		} else {
			// The backend refused the change, so every element bound to the command is refreshed
			// to show the state it still has; the null parameter map means no element is filtered
			// out.
			ICommandService service = PlatformUI.getWorkbench().getService(ICommandService.class);
			service.refreshElements(TOGGLE_EDITMODE_COMMAND, null);
		}

		logger.debug("wasEditModeChanged = " + wasEditModeChanged);
		return wasEditModeChanged;
	}

	private void fireBearbeitungsmodusChanged() {
		final ISourceProviderService sourceProviderService = PlatformUI.getWorkbench()
				.getService(ISourceProviderService.class);
		// The cast assumes that the provider registered under this name is a
		// BearbeitungsmodusAktiv.
		BearbeitungsmodusAktiv bearbeitungsmodusAktiv = (BearbeitungsmodusAktiv) sourceProviderService
				.getSourceProvider("de.evvomex.invekos.gisap.ui.bearbeitungsModus");
		bearbeitungsmodusAktiv.notifyStateChange();
	}

	/**
	 * For callers without an ExecutionEvent, the command is looked up by its ID from the workbench
	 * command service.
	 */
	public boolean executeToggleEditCommand() {
		IServiceLocator serviceLocator = PlatformUI.getWorkbench();
		ICommandService commandService = serviceLocator.getService(ICommandService.class);
		return executeToggleEditCommand(commandService.getCommand(TOGGLE_EDITMODE_COMMAND));
	}

	public void activateBearbeitungsmodusIfNotActive() {
		if (!applicationManager.isBearbeitungsmodusAktiv()) {
			logger.info("Aktiviere Bearbeitungsmodus beim Öffnen FNN-Perspektive.");
			// The info dialog appears only when the toggle actually took effect.
			if (executeToggleEditCommand()) {
				messageBoxCreator.showInfoDialog("Der Bearbeitungsmodus ist nun aktiv.");
			}
		}
	}

	public void deactivateBearbeitungsmodusIfActive() {
		if (applicationManager.isBearbeitungsmodusAktiv()) {
			logger.info("Deaktiviere Bearbeitungsmodus.");
			if (executeToggleEditCommand()) {
				logger.info("Der Bearbeitungsmodus wurde nerfolgreich deaktiviert.");
			}
		}
	}
}
