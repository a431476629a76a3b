/* Stand-in for the uDig platform (not the real library): ViewportGraphics on an AWT Graphics2D (for printing and images). */
package org.locationtech.udig.ui.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;

/**
 * Draws on an AWT Graphics2D, but offers only the colour, stroke, shape, rectangle, oval and text
 * calls; the public uDig AWTGraphics also draws lines and images.
 */
public class AWTGraphics implements ViewportGraphics {

	private final Graphics2D g;

	public AWTGraphics(Graphics2D g) {
		this.g = g;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	@Override
	public void setColor(Color color) {
		g.setColor(color);
	}

	@Override
	public void setStroke(int style, int width) {
		float[] dash = style == LINE_DASH ? new float[] { 6, 4 } : style == LINE_DOT ? new float[] { 2, 2 } : null;
		g.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10, dash, 0));
	}

	@Override
	public void draw(Shape shape) {
		g.draw(shape);
	}

	@Override
	public void fill(Shape shape) {
		g.fill(shape);
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		g.drawRect(x, y, width, height);
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		g.fillRect(x, y, width, height);
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		g.drawOval(x, y, width, height);
	}

	@Override
	public void drawString(String string, int x, int y, int alignx, int aligny) {
		int w = g.getFontMetrics().stringWidth(string);
		int h = g.getFontMetrics().getAscent();
		int px = alignx == ALIGN_MIDDLE ? x - w / 2 : alignx == ALIGN_RIGHT ? x - w : x;
		int py = aligny == ALIGN_MIDDLE ? y + h / 2 : aligny == ALIGN_BOTTOM ? y : y + h;
		g.drawString(string, px, py);
	}
}
