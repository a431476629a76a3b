/* Stand-in for the uDig platform (not the real library): the style editor page for polygon layers. */
package org.locationtech.udig.style.advanced.editorpages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.locationtech.udig.style.sld.editor.StyleEditorPage;

public class SimplePolygonEditorPage extends StyleEditorPage {

	@Override
	public void createControl(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(getSelectedLayer() == null ? "" : getSelectedLayer().getName()); //$NON-NLS-1$
		setControl(label);
	}

	@Override
	public boolean performApply() {
		applyStyle();
		return true;
	}
}
