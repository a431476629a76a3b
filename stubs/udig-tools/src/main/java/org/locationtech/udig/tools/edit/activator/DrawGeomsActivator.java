/* Stand-in for the uDig platform (not the real library): while the tool is active, draws the geometries of the edit layer's blackboard (outlines, vertices, the current shape highlighted) over the map. */
package org.locationtech.udig.tools.edit.activator;

import java.awt.Color;
import java.awt.Rectangle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ui.commands.AbstractDrawCommand;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.EditGeomPathIterator;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.support.ShapeType;
import org.locationtech.udig.ui.graphics.ViewportGraphics;

public class DrawGeomsActivator implements Activator {

	/** how the geometries are drawn */
	public enum DrawType {
		POLYGON, LINE, POINT
	}

	private static final Color LINE_COLOR = new Color(255, 0, 0);
	private static final Color CURRENT_COLOR = new Color(255, 128, 0);
	private static final Color FILL_COLOR = new Color(255, 255, 0, 60);
	private static final int VERTEX_SIZE = 6;

	private final DrawType type;
	private DrawEditGeomsCommand command;

	public DrawGeomsActivator(DrawType type) {
		this.type = type;
	}

	@Override
	public void activate(EditToolHandler handler) {
		deactivate(handler);
		command = new DrawEditGeomsCommand(handler);
		handler.getContext().getViewportPane().addDrawCommand(command);
		handler.repaint();
	}

	@Override
	public void deactivate(EditToolHandler handler) {
		if (command != null) {
			command.setValid(false);
			command = null;
			handler.repaint();
		}
	}

	@Override
	public void handleActivateError(EditToolHandler handler, Throwable error) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	@Override
	public void handleDeactivateError(EditToolHandler handler, Throwable error) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	private class DrawEditGeomsCommand extends AbstractDrawCommand {
		private final EditToolHandler handler;

		DrawEditGeomsCommand(EditToolHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			ILayer layer = handler.getEditLayer();
			if (layer == null)
				return;
			EditBlackboard blackboard = handler.getEditBlackboard(layer);
			PrimitiveShape current = handler.getCurrentShape();
			for (EditGeom geom : blackboard.getGeoms()) {
				boolean isCurrent = current != null && current.getEditGeom() == geom;
				boolean closed = type == DrawType.POLYGON && geom.getShapeType() != ShapeType.LINE;
				if (closed && geom.getShell().getNumPoints() > 2) {
					graphics.setColor(FILL_COLOR);
					graphics.fill(EditGeomPathIterator.getPathIterator(geom).toShape());
				}
				graphics.setColor(isCurrent ? CURRENT_COLOR : LINE_COLOR);
				graphics.setStroke(ViewportGraphics.LINE_SOLID, isCurrent ? 2 : 1);
				if (type != DrawType.POINT)
					graphics.draw(EditGeomPathIterator.getPathIterator(geom).toShape());
				for (PrimitiveShape shape : geom)
					drawVertices(shape, blackboard, isCurrent);
			}
		}

		private void drawVertices(PrimitiveShape shape, EditBlackboard blackboard, boolean isCurrent) {
			int half = VERTEX_SIZE / 2;
			for (Point p : shape.getPoints()) {
				boolean selected = blackboard.getSelection().contains(p);
				graphics.setColor(selected ? Color.BLUE : Color.WHITE);
				graphics.fillRect(p.getX() - half, p.getY() - half, VERTEX_SIZE, VERTEX_SIZE);
				graphics.setColor(isCurrent ? CURRENT_COLOR : Color.BLACK);
				graphics.drawRect(p.getX() - half, p.getY() - half, VERTEX_SIZE, VERTEX_SIZE);
			}
		}

		@Override
		public Rectangle getValidArea() {
			return null;
		}
	}
}
