/* Stand-in for the uDig platform (not the real library): a group of modal tools, shown as a palette container. */
package org.locationtech.udig.project.ui.internal.tool.display;

import org.eclipse.gef.palette.PaletteContainer;

public class ModalToolCategory extends ToolCategory {

	public ModalToolCategory(String id, String name) {
		super(id, name);
	}

	/** Tells the category which palette container shows its tools; the stand-in keeps nothing. */
	public void container(PaletteContainer paletteContainer) {
	}
}
