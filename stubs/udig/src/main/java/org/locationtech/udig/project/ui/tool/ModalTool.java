/* Stand-in for the uDig platform (not the real library): a tool that stays active and gets the map display's mouse events. */
package org.locationtech.udig.project.ui.tool;

public interface ModalTool extends Tool {
}
