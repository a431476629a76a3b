/* Stand-in for the uDig platform (not the real library): the dialog that shows one style editor page for a layer. */
package org.locationtech.udig.style.sld.editor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.locationtech.udig.project.internal.Layer;

public class StyleEditorDialog extends Dialog {

	private final StyleEditorPage page;

	protected StyleEditorDialog(Shell parent, StyleEditorPage page) {
		super(parent);
		this.page = page;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	public static StyleEditorDialog createDialogOn(Shell shell, String pageId, Layer layer, EditorPageManager manager) {
		EditorNode node = manager.find(pageId);
		StyleEditorPage page = node == null ? null : node.createPage();
		if (page != null) {
			page.setSelectedLayer(layer);
		}
		return new StyleEditorDialog(shell, page);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new FillLayout());
		if (page != null) {
			page.createControl(area);
		}
		return area;
	}

	@Override
	protected void okPressed() {
		if (page == null || page.performOk()) {
			super.okPressed();
		}
	}
}
