/* Stand-in for the uDig platform (not the real library): while snapping is on and a vertex may be placed, draws the snapping circle around the mouse. */
package org.locationtech.udig.tools.edit.behaviour;

import java.awt.Color;
import java.awt.Rectangle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.commands.AbstractDrawCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;
import org.locationtech.udig.tools.edit.support.SnapBehaviour;

public class DrawCreateVertexSnapAreaBehaviour implements EventBehaviour {

	private SnapAreaCommand command;

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return eventType == EventType.MOVED || eventType == EventType.EXITED;
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		EditState state = handler.getCurrentState();
		boolean show = eventType == EventType.MOVED && PreferenceUtil.instance().getSnapBehaviour() != SnapBehaviour.OFF
				&& (state == EditState.NONE || state == EditState.CREATING);
		if (command == null || !command.isValid()) {
			if (!show)
				return null;
			command = new SnapAreaCommand(handler);
			handler.getContext().getViewportPane().addDrawCommand(command);
		}
		command.x = e.x;
		command.y = e.y;
		command.show = show;
		handler.repaint();
		return null;
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private static class SnapAreaCommand extends AbstractDrawCommand {
		private final EditToolHandler handler;
		volatile int x;
		volatile int y;
		volatile boolean show;

		SnapAreaCommand(EditToolHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			if (!handler.isActive()) {
				setValid(false);
				return;
			}
			if (!show)
				return;
			int r = PreferenceUtil.instance().getSnappingRadius();
			graphics.setColor(Color.GRAY);
			graphics.drawOval(x - r, y - r, 2 * r, 2 * r);
		}

		@Override
		public Rectangle getValidArea() {
			return null;
		}
	}
}
