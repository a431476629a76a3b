/*
 * Handler that chooses which delete command to create from the id of the menu item that triggered
 * it. It then sends that command to the active map asynchronously.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.edit.DeleteSelectedFeaturesCommand;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.swt.widgets.Event;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class DeleteSelectedFeaturesHandler extends AbstractFnnIHandler implements IHandler {


	@Override
	protected void executeInternal(ExecutionEvent event) {
		// The trigger must be an SWT Event whose widget holds a ContributionItem as its data; any
		// other trigger ends in a ClassCastException.
		Event triggeredWidget = (Event) event.getTrigger();
		ContributionItem menuItem = (ContributionItem) triggeredWidget.widget.getData();
		DeleteSelectedFeaturesCommand command;
		if (menuItem.getId().equals("schlagLoeschen")) {
			command = EditCommandFactory.getInstance().createLoescheSchlaegeCommand();
		} else if (menuItem.getId().equals("korrekturhinweisLoeschen")) {
			command = EditCommandFactory.getInstance().createLoescheKorrekturhinweiseCommand();
		} else {
			// A menu item with any other id sends nothing.
			return;
		}
		ApplicationGIS.getActiveMap().sendCommandASync(command);
	}
}
