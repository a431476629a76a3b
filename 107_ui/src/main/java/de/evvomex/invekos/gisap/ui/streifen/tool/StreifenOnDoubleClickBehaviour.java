/*
 * Decides when a double click on the map should create a Streifen around a whole Schlag, and
 * supplies that command. getCommand calls isValid first and asks StreifenCommandFactory for the
 * command only when it passes, handing over the handler's current edit blackboard; otherwise it
 * returns null.
 */
package de.evvomex.invekos.gisap.ui.streifen.tool;

import de.evvomex.invekos.gisap.ui.streifen.commands.StreifenCommandFactory;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;

public class StreifenOnDoubleClickBehaviour implements EventBehaviour {

	private static final Logger logger = Logger.getLogger(StreifenOnDoubleClickBehaviour.class);

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		boolean isDoubleClickEvent = eventType == EventType.DOUBLE_CLICK;
		logger.debug("isDoubleClickEvent "+isDoubleClickEvent);
		boolean noModifiers = !e.modifiersDown();
		logger.debug("noModifiers "+noModifiers);
		// The button value must be exactly 8, and the mask test below rejects a click where
		// another button is also held: buttons 12 gives 12 - (12 & 8) = 4 and fails, while buttons
		// 8 gives 0 and passes.
		boolean button1 = e.button == 8;
		logger.debug("button1 "+button1);
		boolean onlyButton1Down = e.buttons - (e.buttons & 8) == 0;
		logger.debug("onlyButton1Down "+onlyButton1Down);
		// The behaviour only fires while the handler has no current shape, so a double click
		// during polygon drawing does not produce this command.
		boolean shapeIsNotSet = handler.getCurrentShape() == null;
		logger.debug("shapeIsNotSet "+shapeIsNotSet);

		if ( shapeIsNotSet && isDoubleClickEvent && noModifiers && button1 && onlyButton1Down )
			return true;
		return false;
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		UndoableMapCommand streifenZumGanzenSchlagCommand = null;
		if (isValid(handler, e, eventType)) {
			streifenZumGanzenSchlagCommand = StreifenCommandFactory.getInstance()
					.createStreifenUmGanzenSchlagCommand(handler.getCurrentEditBlackboard());
		}
		return streifenZumGanzenSchlagCommand;
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
	}

}
