/* Stand-in for the uDig platform (not the real library): a tool that runs once when pressed. */
package org.locationtech.udig.project.ui.tool;

public interface ActionTool extends Tool {

	void run();
}
