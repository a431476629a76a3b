/* Stand-in for the uDig platform (not the real library): an animation that makes a shape blink while an operation on it is busy. */
package org.locationtech.udig.tools.edit.animation;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.core.IProvider;
import org.locationtech.udig.project.ui.IAnimation;
import org.locationtech.udig.project.ui.commands.AbstractDrawCommand;
import org.locationtech.udig.ui.graphics.ViewportGraphics;

public class GeometryOperationAnimation extends AbstractDrawCommand implements IAnimation {

	private static final short FRAME_INTERVAL = 200;

	private final Shape shape;
	private final IProvider<Boolean> isBusy;
	private int frame;

	public GeometryOperationAnimation(Shape shape, IProvider<Boolean> isBusy) {
		this.shape = shape;
		this.isBusy = isBusy;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		graphics.setColor(frame % 2 == 0 ? Color.YELLOW : Color.ORANGE);
		graphics.setStroke(ViewportGraphics.LINE_SOLID, 3);
		graphics.draw(shape);
	}

	@Override
	public short getFrameInterval() {
		return FRAME_INTERVAL;
	}

	@Override
	public void nextFrame() {
		frame++;
	}

	@Override
	public boolean hasNext() {
		return isValid() && Boolean.TRUE.equals(isBusy.get());
	}

	@Override
	public Rectangle getValidArea() {
		return shape.getBounds();
	}
}
