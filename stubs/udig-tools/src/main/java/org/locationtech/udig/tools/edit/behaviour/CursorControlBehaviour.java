/* Stand-in for the uDig platform (not the real library): while the mouse moves, shows by cursor and tooltip whether it is over a vertex or an edge of the current geometry. */
package org.locationtech.udig.tools.edit.behaviour;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.udig.core.IProvider;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class CursorControlBehaviour implements EventBehaviour {

	/** an SWT system cursor (SWT.CURSOR_* id) */
	public static class SystemCursorProvider implements IProvider<Cursor> {
		private final int id;

		public SystemCursorProvider(int id) {
			this.id = id;
		}

		@Override
		public Cursor get(Object... params) {
			return Display.getDefault().getSystemCursor(id);
		}
	}

	private final EditToolHandler handler;
	private final IProvider<String> defaultMessage;
	private final IProvider<Cursor> vertexCursor;
	private final IProvider<String> vertexMessage;
	private final IProvider<Cursor> edgeCursor;
	private final IProvider<String> edgeMessage;

	public CursorControlBehaviour(EditToolHandler handler, IProvider<String> defaultMessage, IProvider<Cursor> vertexCursor,
			IProvider<String> vertexMessage, IProvider<Cursor> edgeCursor, IProvider<String> edgeMessage) {
		this.handler = handler;
		this.defaultMessage = defaultMessage;
		this.vertexCursor = vertexCursor;
		this.vertexMessage = vertexMessage;
		this.edgeCursor = edgeCursor;
		this.edgeMessage = edgeMessage;
	}

	@Override
	public boolean isValid(EditToolHandler h, MapMouseEvent e, EventType eventType) {
		return eventType == EventType.MOVED && e.source != null;
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler h, MapMouseEvent e, EventType eventType) {
		Point point = Point.valueOf(e.x, e.y);
		EditGeom geom = handler.getCurrentGeom();
		Cursor cursor = null;
		String message = defaultMessage == null ? null : defaultMessage.get();
		if (geom != null) {
			int radius = PreferenceUtil.instance().getVertexRadius();
			if (geom.getEditBlackboard().overVertex(point, radius) != null) {
				cursor = vertexCursor.get();
				message = vertexMessage.get();
			} else if (overEdge(geom, point, radius)) {
				cursor = edgeCursor.get();
				message = edgeMessage.get();
			}
		}
		ViewportPane pane = e.source;
		pane.setCursor(cursor);
		Control control = pane.getControl();
		if (control != null && !control.isDisposed())
			control.setToolTipText(message);
		return null;
	}

	private boolean overEdge(EditGeom geom, Point point, int radius) {
		Coordinate p = new Coordinate(point.getX(), point.getY());
		for (PrimitiveShape shape : geom) {
			for (int i = 0; i + 1 < shape.getNumPoints(); i++) {
				Point a = shape.getPoint(i);
				Point b = shape.getPoint(i + 1);
				LineSegment segment = new LineSegment(a.getX(), a.getY(), b.getX(), b.getY());
				if (segment.distance(p) <= radius)
					return true;
			}
		}
		return false;
	}

	@Override
	public void handleError(EditToolHandler h, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}
}
