/*
 * Registry of traffic-light buttons keyed by command id that decides which icon each one shows.
 * Handlers call activateButtonDisablingOthers or toggleButton, which change the button states.
 * Both then ask the workbench command service to refresh every registered command, which lets the
 * handlers' updateElement fetch the new icon through getIconForButton.
 */
package de.evvomex.invekos.gisap.ui.contribution.ebenenampel;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

@Singleton
public class AmpelToolbar {

	private static Logger logger = Logger.getLogger(AmpelToolbar.class);

	@Inject
	private static AmpelToolbar instance;

	private final Map<String, AmpelButton> buttons;

	public static AmpelToolbar getInstance() {
		return instance;
	}

	{
		buttons = new HashMap<>();
	}

	public void addButton(AmpelButton button) {
		buttons.put(button.getCommandId(), button);
	}

	/**
	 * Only non-toggle buttons behave as a radio group. With non-toggle A and B and toggle C,
	 * activating B enables B, disables A and leaves C unchanged. An unknown id disables all
	 * non-toggle buttons.
	 */
	public void activateButtonDisablingOthers(final String commandId) {
		logger.info("Activating button for command " + commandId);
		final Stream<AmpelButton> buttonsThatAreNotAToggle = buttons.values()
				.stream().filter(b -> !b.isToggle());
		buttonsThatAreNotAToggle
				.forEach(b -> b.setEnabled(b.getCommandId().equals(commandId)));

		refresh();

	}

	private void refresh() {
		final ICommandService commandService = PlatformUI.getWorkbench()
				.getService(ICommandService.class);
		if (commandService != null) {
			buttons.values().forEach(b -> {
				commandService.refreshElements(b.getCommandId(), null);

			});
		}
	}

	public void toggleButton(final String commandId) {
		final AmpelButton buttonToToggle = buttons.get(commandId);
		if (buttonToToggle != null) {
			buttonToToggle.toggle();
			refresh();
		}
	}

	public ImageDescriptor getIconForButton(String commandId) {
		AmpelButton buttonForCommandId = buttons.get(commandId);
		return buttonForCommandId == null ? null : buttonForCommandId.getCurrentIcon();
	}

}
