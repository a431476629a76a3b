/* Stand-in for the uDig platform (not the real library): a palette entry for a modal map tool; choosing it activates the tool. */
package org.locationtech.udig.project.ui.internal;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.tools.AbstractTool;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.tool.display.ModalItem;
import org.locationtech.udig.project.ui.internal.tool.display.ToolManager;
import org.locationtech.udig.project.ui.internal.tool.display.ToolProxy;

public class MapToolEntry extends ToolEntry {

	private final ModalItem item;

	public MapToolEntry(String label, ModalItem item, String shortcut, String categoryId) {
		super(label, item.getToolTipText() != null ? item.getToolTipText() : label, item.getImageDescriptor(),
				item.getImageDescriptor());
		this.item = item;
		setId(item.getId());
	}

	@Override
	public Tool createTool() {
		return new AbstractTool() {
			@Override
			protected String getCommandName() {
				return "udig"; //$NON-NLS-1$
			}

			@Override
			public void activate() {
				super.activate();
				if (!item.isEnabled()) {
					return;
				}
				if (item instanceof ToolProxy) {
					((ToolManager) ApplicationGIS.getToolManager()).setActiveModalTool((ToolProxy) item);
				} else {
					item.run();
				}
			}
		};
	}

	public void dispose() {
		// nothing held
	}
}
