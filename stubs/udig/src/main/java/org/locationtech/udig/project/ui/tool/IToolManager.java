/* Stand-in for the uDig platform (not the real library): knows the map tools: finds and activates them, offers undo/redo and history actions. */
package org.locationtech.udig.project.ui.tool;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPart;
import org.locationtech.udig.project.ui.internal.tool.display.ActionToolCategory;
import org.locationtech.udig.project.ui.internal.tool.display.ModalToolCategory;

public interface IToolManager {

	Tool findTool(String toolID);

	Tool getActiveTool();

	ModalToolCategory getActiveCategory();

	List<ModalToolCategory> getModalToolCategories();

	List<ActionToolCategory> getActiveToolCategories();

	void registerActionsWithPart(IWorkbenchPart part);

	void contributeGlobalActions(IWorkbenchPart part, IActionBars bars);

	void contributeToMenu(IMenuManager menu);

	IAction getUNDOAction();

	IAction getREDOAction();

	IAction getBACKWARD_HISTORYAction();

	IAction getFORWARD_HISTORYAction();
}
