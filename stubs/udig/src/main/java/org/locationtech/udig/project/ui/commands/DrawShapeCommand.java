/* Stand-in for the uDig platform (not the real library): draws an AWT shape (pixels) in a colour. */
package org.locationtech.udig.project.ui.commands;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

import org.eclipse.core.runtime.IProgressMonitor;

public class DrawShapeCommand extends AbstractDrawCommand {

	private final Shape shape;
	private final Color paint;
	private final Color fill;
	private final int lineStyle;
	private final int lineWidth;

	public DrawShapeCommand(Shape shape, Color paint, Color fill, int lineStyle, int lineWidth) {
		this.shape = shape;
		this.paint = paint;
		this.fill = fill;
		this.lineStyle = lineStyle;
		this.lineWidth = lineWidth;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		if (fill != null) {
			graphics.setColor(fill);
			graphics.fill(shape);
		}
		if (paint != null) {
			graphics.setColor(paint);
			graphics.setStroke(lineStyle, lineWidth);
			graphics.draw(shape);
		}
	}

	@Override
	public Rectangle getValidArea() {
		return shape.getBounds();
	}
}
