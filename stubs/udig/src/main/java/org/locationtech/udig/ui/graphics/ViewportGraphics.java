/* Stand-in for the uDig platform (not the real library): drawing on the map display with AWT colours and shapes. */
package org.locationtech.udig.ui.graphics;

import java.awt.Color;
import java.awt.Shape;

public interface ViewportGraphics {

	int LINE_SOLID = 0;
	int LINE_DASH = 1;
	int LINE_DOT = 2;
	int ALIGN_LEFT = 0;
	int ALIGN_MIDDLE = 1;
	int ALIGN_RIGHT = 2;
	int ALIGN_BOTTOM = 2;

	void setColor(Color color);

	void setStroke(int style, int width);

	void draw(Shape shape);

	void fill(Shape shape);

	void drawRect(int x, int y, int width, int height);

	void fillRect(int x, int y, int width, int height);

	void drawOval(int x, int y, int width, int height);

	/** Draws text at x,y; the alignments say where x,y lie on the text (ALIGN_ constants). */
	void drawString(String string, int x, int y, int alignx, int aligny);
}
