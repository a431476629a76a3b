/*
 * Base for toolbar handlers whose command switches the map between layer levels and then updates
 * the traffic-light toolbar. Subclasses supply the command id and the switch itself. A true result
 * from handleEbenenSwitch makes their button the only enabled non-toggle button. updateElement,
 * called by the workbench when AmpelToolbar refreshes the command, fetches the icon for the
 * current state.
 */
package de.evvomex.invekos.gisap.ui.contribution.ebenenampel;

import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public abstract class AmpelToolBarButtonHandler extends AbstractFnnIHandler
		implements IElementUpdater {

	private final Logger logger = Logger.getLogger(getClass());

	@Override
	public void executeInternal(ExecutionEvent event) {
		logger.debug("Execute handler for command "
				+ event.getCommand().getId());
		if (!event.getCommand().getId().equals(getCommandId())) {
			logger.error("In execute: CommandId aus Event "
					+ event.getCommand().getId() + " passt nicht zur "
					+ "festen Handler-CommandId " + getCommandId());
		}
		// Exceptions from the switch or from the toolbar update are only logged here and are not
		// rethrown to the workbench.
		try {
			if (handleEbenenSwitch()) {
				updateAmpelToolbar();
			}
		} catch (Exception e) {
			logger.error("Fehler beim Ausführen des Commands " + getCommandId(),
					e);
		}
	}

	protected abstract String getCommandId();

	protected abstract boolean handleEbenenSwitch();

	protected void updateAmpelToolbar() {
		AmpelToolbar.getInstance().activateButtonDisablingOthers(getCommandId());
	}

	@Override
	public void updateElement(UIElement element, Map parameters) {
		logger.info("Iconbutton  wird aktualisiert für Command "
				+ getCommandId());
		element.setIcon(AmpelToolbar.getInstance().getIconForButton(getCommandId()));
	}

}
