/* Stand-in for the uDig platform (not the real library): zoom tool: drag a box to zoom to it, click to zoom in (button 1) or out (button 3) around the point. */
package org.locationtech.udig.tools.internal;

import java.awt.Color;
import java.awt.Rectangle;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.internal.command.navigation.SetViewportBBoxCommand;
import org.locationtech.udig.project.ui.commands.DrawShapeCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.AbstractModalTool;
import org.locationtech.udig.ui.graphics.ViewportGraphics;

public class Zoom extends AbstractModalTool {

	private static final double FACTOR = 2;

	private int startX;
	private int startY;
	private boolean pressed;
	private DrawShapeCommand box;

	public Zoom() {
		super(MOUSE | MOTION);
	}

	@Override
	public void mousePressed(MapMouseEvent e) {
		startX = e.x;
		startY = e.y;
		pressed = true;
	}

	@Override
	public void mouseDragged(MapMouseEvent e) {
		if (!pressed || !e.isButtonDown(MapMouseEvent.BUTTON1))
			return;
		removeBox();
		box = new DrawShapeCommand(rectangle(e), Color.BLACK, null, ViewportGraphics.LINE_DASH, 1);
		getContext().getViewportPane().addDrawCommand(box);
		getContext().getViewportPane().repaint();
	}

	@Override
	public void mouseReleased(MapMouseEvent e) {
		if (!pressed)
			return;
		pressed = false;
		removeBox();
		Envelope bounds = getContext().getViewportModel().getBounds();
		Envelope target;
		if (e.button == MapMouseEvent.BUTTON1 && Math.abs(e.x - startX) > 3 && Math.abs(e.y - startY) > 3) {
			Coordinate a = getContext().pixelToWorld(startX, startY);
			Coordinate b = getContext().pixelToWorld(e.x, e.y);
			target = new Envelope(a, b);
		} else if (e.button == MapMouseEvent.BUTTON1 || e.button == MapMouseEvent.BUTTON3) {
			double factor = e.button == MapMouseEvent.BUTTON1 ? 1 / FACTOR : FACTOR;
			Coordinate c = getContext().pixelToWorld(e.x, e.y);
			double w = bounds.getWidth() * factor / 2;
			double h = bounds.getHeight() * factor / 2;
			target = new Envelope(c.x - w, c.x + w, c.y - h, c.y + h);
		} else {
			return;
		}
		getContext().sendASyncCommand(new SetViewportBBoxCommand(target, getContext().getViewportModel().getCRS()));
	}

	private Rectangle rectangle(MapMouseEvent e) {
		return new Rectangle(Math.min(startX, e.x), Math.min(startY, e.y), Math.abs(e.x - startX), Math.abs(e.y - startY));
	}

	private void removeBox() {
		if (box != null) {
			box.setValid(false);
			box = null;
			getContext().getViewportPane().repaint();
		}
	}

	@Override
	public void setActive(boolean active) {
		if (!active)
			removeBox();
		super.setActive(active);
	}
}
