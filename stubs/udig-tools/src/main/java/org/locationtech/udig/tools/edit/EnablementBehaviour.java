/* Stand-in for the uDig platform (not the real library): decides whether an edit tool may handle an event; a non-null result is the reason it may not. */
package org.locationtech.udig.tools.edit;

import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;

public interface EnablementBehaviour {

	String isEnabled(EditToolHandler handler, MapMouseEvent e, EventType eventType);
}
