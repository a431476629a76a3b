/* Stand-in for the uDig platform (not the real library): the GEF edit domain of a map editor: activates map tools by id. */
package org.locationtech.udig.project.ui.viewers;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.ui.IEditorPart;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.tool.display.ToolManager;

public class MapEditDomain extends DefaultEditDomain {

	public MapEditDomain(IEditorPart editorPart) {
		super(editorPart);
	}

	/** Selects the palette entry of the tool (which activates it), or activates the tool directly. */
	public void setActiveTool(String toolID) {
		ToolEntry entry = getPaletteViewer() == null ? null : find(getPaletteViewer().getPaletteRoot(), toolID);
		if (entry != null) {
			getPaletteViewer().setActiveTool(entry);
		} else {
			((ToolManager) ApplicationGIS.getToolManager()).setActiveModalTool(toolID);
		}
	}

	private static ToolEntry find(PaletteContainer container, String id) {
		if (container == null) {
			return null;
		}
		for (Object child : container.getChildren()) {
			if (child instanceof ToolEntry && id.equals(((ToolEntry) child).getId())) {
				return (ToolEntry) child;
			}
			if (child instanceof PaletteContainer) {
				ToolEntry found = find((PaletteContainer) child, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
