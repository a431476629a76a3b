/* Stand-in for the uDig platform (not the real library): ViewportGraphics on an SWT GC. */
package org.locationtech.udig.ui.graphics;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.PathIterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Draws on an SWT GC, turning AWT shapes into SWT paths, but offers only the colour, stroke,
 * shape, rectangle, oval and text calls; the public uDig SWTGraphics also draws lines and images.
 */
public class SWTGraphics implements ViewportGraphics {

	private final GC gc;
	private final Display display;
	private org.eclipse.swt.graphics.Color fg;

	public SWTGraphics(GC gc, Display display) {
		this.gc = gc;
		this.display = display;
		gc.setAntialias(SWT.ON);
	}

	private org.eclipse.swt.graphics.Color swt(Color c) {
		return new org.eclipse.swt.graphics.Color(display, new RGB(c.getRed(), c.getGreen(), c.getBlue()), c.getAlpha());
	}

	@Override
	public void setColor(Color color) {
		fg = swt(color);
		gc.setForeground(fg);
		gc.setAlpha(color.getAlpha());
	}

	@Override
	public void setStroke(int style, int width) {
		gc.setLineWidth(width);
		gc.setLineStyle(style == LINE_DASH ? SWT.LINE_DASH : style == LINE_DOT ? SWT.LINE_DOT : SWT.LINE_SOLID);
	}

	private Path path(Shape shape) {
		Path p = new Path(display);
		float[] c = new float[6];
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
			switch (it.currentSegment(c)) {
			case PathIterator.SEG_MOVETO:
				p.moveTo(c[0], c[1]);
				break;
			case PathIterator.SEG_LINETO:
				p.lineTo(c[0], c[1]);
				break;
			case PathIterator.SEG_QUADTO:
				p.quadTo(c[0], c[1], c[2], c[3]);
				break;
			case PathIterator.SEG_CUBICTO:
				p.cubicTo(c[0], c[1], c[2], c[3], c[4], c[5]);
				break;
			default:
				p.close();
			}
		}
		return p;
	}

	@Override
	public void draw(Shape shape) {
		Path p = path(shape);
		gc.drawPath(p);
		p.dispose();
	}

	@Override
	public void fill(Shape shape) {
		Path p = path(shape);
		if (fg != null) {
			gc.setBackground(fg);
		}
		gc.setFillRule(SWT.FILL_EVEN_ODD);
		gc.fillPath(p);
		p.dispose();
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		gc.drawRectangle(x, y, width, height);
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		if (fg != null) {
			gc.setBackground(fg);
		}
		gc.fillRectangle(x, y, width, height);
	}

	@Override
	public void drawOval(int x, int y, int width, int height) {
		gc.drawOval(x, y, width, height);
	}

	@Override
	public void drawString(String string, int x, int y, int alignx, int aligny) {
		org.eclipse.swt.graphics.Point size = gc.textExtent(string);
		int px = alignx == ALIGN_MIDDLE ? x - size.x / 2 : alignx == ALIGN_RIGHT ? x - size.x : x;
		int py = aligny == ALIGN_MIDDLE ? y - size.y / 2 : aligny == ALIGN_BOTTOM ? y - size.y : y;
		gc.drawString(string, px, py, true);
	}
}
