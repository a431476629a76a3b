/* Stand-in for the uDig platform (not the real library): a group of action tools, shown in the map editor's toolbar. */
package org.locationtech.udig.project.ui.internal.tool.display;

public class ActionToolCategory extends ToolCategory {

	public ActionToolCategory(String id, String name) {
		super(id, name);
	}
}
