/* Stand-in for the uDig platform (not the real library): an animation that shows a short message in a bubble at a map pixel for a while. */
package org.locationtech.udig.tools.edit.animation;

import java.awt.Color;
import java.awt.Rectangle;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.ui.IAnimation;
import org.locationtech.udig.project.ui.commands.AbstractDrawCommand;
import org.locationtech.udig.ui.graphics.ViewportGraphics;

public class MessageBubble extends AbstractDrawCommand implements IAnimation {

	private static final short FRAME_INTERVAL = 100;
	private static final int CHAR_WIDTH = 7;
	private static final int HEIGHT = 20;

	private final int x;
	private final int y;
	private final String message;
	private int framesLeft;

	/**
	 * @param displayTime how long the bubble stays, in milliseconds
	 */
	public MessageBubble(int x, int y, String message, short displayTime) {
		this.x = x;
		this.y = y;
		this.message = message;
		this.framesLeft = Math.max(1, displayTime / FRAME_INTERVAL);
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		int width = message.length() * CHAR_WIDTH + 10;
		int top = y - HEIGHT - 10;
		graphics.setColor(new Color(255, 255, 225));
		graphics.fillRect(x, top, width, HEIGHT);
		graphics.setColor(Color.BLACK);
		graphics.drawRect(x, top, width, HEIGHT);
		graphics.drawString(message, x + 5, top + HEIGHT / 2, ViewportGraphics.ALIGN_LEFT, ViewportGraphics.ALIGN_MIDDLE);
	}

	@Override
	public short getFrameInterval() {
		return FRAME_INTERVAL;
	}

	@Override
	public void nextFrame() {
		framesLeft--;
	}

	@Override
	public boolean hasNext() {
		return framesLeft > 0;
	}

	@Override
	public Rectangle getValidArea() {
		return new Rectangle(x, y - HEIGHT - 10, message.length() * CHAR_WIDTH + 11, HEIGHT + 1);
	}
}
