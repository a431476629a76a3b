/* Stand-in (not the real class): today's workbench no longer has DragCursors, which GEF 3.2's
 * palette asks for while it is dragged; it hands out the matching SWT system cursors. */
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

public final class DragCursors {

	public static final int INVALID = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int TOP = 3;
	public static final int BOTTOM = 4;
	public static final int CENTER = 5;
	public static final int OFFSCREEN = 6;
	public static final int FASTVIEW = 7;

	private DragCursors() {
	}

	public static Cursor getCursor(int which) {
		int style;
		switch (which) {
		case LEFT:
		case RIGHT:
			style = SWT.CURSOR_SIZEWE;
			break;
		case TOP:
		case BOTTOM:
			style = SWT.CURSOR_SIZENS;
			break;
		case INVALID:
			style = SWT.CURSOR_NO;
			break;
		default:
			style = SWT.CURSOR_SIZEALL;
		}
		return Display.getCurrent().getSystemCursor(style);
	}
}
