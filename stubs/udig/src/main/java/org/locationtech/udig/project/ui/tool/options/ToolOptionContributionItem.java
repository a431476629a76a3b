/* Stand-in for the uDig platform (not the real library): a tool option widget bound to a boolean preference. */
package org.locationtech.udig.project.ui.tool.options;

import java.util.HashMap;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public abstract class ToolOptionContributionItem extends ContributionItem {

	private final java.util.Map<String, Button> fields = new HashMap<>();

	/** Creates the widgets (adding them with addField) and returns the store that holds their values. */
	protected abstract IPreferenceStore fillFields(Composite parent);

	protected void addField(String key, Button button) {
		fields.put(key, button);
	}

	@Override
	public void fill(ToolBar parent, int index) {
		ToolItem item = new ToolItem(parent, SWT.SEPARATOR, index);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new org.eclipse.swt.layout.RowLayout());
		IPreferenceStore store = fillFields(composite);
		for (java.util.Map.Entry<String, Button> e : fields.entrySet()) {
			Button b = e.getValue();
			b.setSelection(store.getBoolean(e.getKey()));
			b.addListener(SWT.Selection, ev -> store.setValue(e.getKey(), b.getSelection()));
		}
		composite.pack();
		item.setWidth(composite.getSize().x);
		item.setControl(composite);
	}
}
