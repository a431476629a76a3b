/* Stand-in for the uDig platform (not the real library): kinds of map mouse events passed to edit behaviours. */
package org.locationtech.udig.tools.edit;

public enum EventType {
	MOVED, DRAGGED, PRESSED, RELEASED, DOUBLE_CLICK, ENTERED, EXITED, HOVERED, WHEEL
}
