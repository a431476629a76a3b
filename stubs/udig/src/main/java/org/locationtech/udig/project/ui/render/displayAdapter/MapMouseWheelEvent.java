/* Stand-in for the uDig platform (not the real library): a mouse wheel event on the map display. */
package org.locationtech.udig.project.ui.render.displayAdapter;

public class MapMouseWheelEvent extends MapMouseEvent {

	public final int clickCount;

	public MapMouseWheelEvent(ViewportPane source, int x, int y, int modifiers, int buttons, int button, int clickCount) {
		super(source, x, y, modifiers, buttons, button);
		this.clickCount = clickCount;
	}
}
