/* Stand-in for the uDig platform (not the real library): a behaviour that reacts to map mouse events of an edit tool; used in a behaviour list it is not valid unless it says so. */
package org.locationtech.udig.tools.edit;

import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;

public interface EventBehaviour extends Behaviour {

	boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType);

	UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType);

	@Override
	default boolean isValid(EditToolHandler handler) {
		return false;
	}

	@Override
	default UndoableMapCommand getCommand(EditToolHandler handler) {
		return null;
	}
}
