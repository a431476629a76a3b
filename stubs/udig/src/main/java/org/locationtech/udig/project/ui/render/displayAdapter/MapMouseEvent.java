/* Stand-in for the uDig platform (not the real library): a mouse event on the map display, in pixels. */
package org.locationtech.udig.project.ui.render.displayAdapter;

import java.awt.Point;

public class MapMouseEvent {

	public static final int BUTTON1 = 1 << 3;
	public static final int BUTTON2 = 1 << 4;
	public static final int BUTTON3 = 1 << 5;
	public static final int SHIFT_DOWN_MASK = 1 << 17;
	public static final int CTRL_DOWN_MASK = 1 << 18;
	public static final int ALT_DOWN_MASK = 1 << 16;

	public final ViewportPane source;
	public final int x;
	public final int y;
	/** Modifier keys held (the *_DOWN_MASK bits). */
	public final int modifiers;
	/** Buttons held (BUTTON1..3 bits). */
	public final int buttons;
	/** The button that changed state. */
	public final int button;

	public MapMouseEvent(ViewportPane source, int x, int y, int modifiers, int buttons, int button) {
		this.source = source;
		this.x = x;
		this.y = y;
		this.modifiers = modifiers;
		this.buttons = buttons;
		this.button = button;
	}

	public Point getPoint() {
		return new Point(x, y);
	}

	public boolean isControlDown() {
		return (modifiers & CTRL_DOWN_MASK) != 0;
	}

	public boolean modifiersDown() {
		return modifiers != 0;
	}

	public boolean isButtonDown(int b) {
		return (buttons & b) != 0;
	}
}
