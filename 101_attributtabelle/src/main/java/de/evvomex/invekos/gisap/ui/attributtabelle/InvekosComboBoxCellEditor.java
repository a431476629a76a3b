/*
 * Cell editor on an SWT CCombo whose value is an item index kept in selection. Choosing from the
 * list sets that index directly. Enter and focus loss re-read the combo and set -1 when the shown
 * text is not the chosen item. A typed text can then be read with getTextValue and turned back
 * into an index with setTextValue.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Combo box cell editor whose value is the index of the chosen item. Text can also be typed; a text
 * that is not an item gives the value -1 and can be matched with setTextValue.
 */
public class InvekosComboBoxCellEditor extends CellEditor {

	private final String[] items;
	private CCombo comboBox;
	private int selection = -1;

	public InvekosComboBoxCellEditor(Composite parent, String[] items) {
		super();
		this.items = items;
		// create calls createControl, which needs items, so items must be assigned before this
		// call.
		create(parent);
	}

	@Override
	protected Control createControl(Composite parent) {
		comboBox = new CCombo(parent, getStyle());
		comboBox.setFont(parent.getFont());
		comboBox.setItems(items);
		comboBox.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Key presses are passed on as key releases, so Enter is handled when the key goes
				// down.
				keyReleaseOccured(e);
			}
		});
		comboBox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selection = comboBox.getSelectionIndex();
			}
		});
		comboBox.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				InvekosComboBoxCellEditor.this.focusLost();
			}
		});
		return comboBox;
	}

	/**
	 * The chosen item, or -1 when the text shown is not the chosen item.
	 */
	private void takeOverComboBoxState() {
		int index = comboBox.getSelectionIndex();
		// Example: items "1 Acker" and "2 Wiese", item 1 chosen, then "2" typed; the text differs
		// from "2 Wiese", so the value becomes -1.
		selection = index >= 0 && items[index].equals(comboBox.getText()) ? index : -1;
	}

	@Override
	protected void focusLost() {
		takeOverComboBoxState();
		// The state is taken first, so the value that the superclass applies is current.
		super.focusLost();
	}

	@Override
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		if (keyEvent.character == '\r') {
			takeOverComboBoxState();
		}
		super.keyReleaseOccured(keyEvent);
	}

	@Override
	protected Object doGetValue() {
		return selection;
	}

	@Override
	protected void doSetFocus() {
		comboBox.setFocus();
	}

	@Override
	protected void doSetValue(Object value) {
		// The value must be an Integer; null fails on unboxing.
		selection = (Integer) value;
		comboBox.select(selection);
	}

	public String getTextValue() {
		return comboBox.getText();
	}

	/**
	 * Selects the item that equals the text, or else the first item that starts with the text
	 * followed by a blank (a code typed for a "code Bezeichnung" item). Without a match the value
	 * becomes -1.
	 */
	public void setTextValue(String text) {
		int index = -1;
		for (int i = 0; i < items.length && index == -1; i++) {
			if (items[i].equals(text)) {
				index = i;
			}
		}
		// Runs only if no item equals the text, so an exact match wins; the required blank keeps
		// "2" from matching "20 Brache".
		for (int i = 0; i < items.length && index == -1; i++) {
			if (items[i].startsWith(text + " ")) {
				index = i;
			}
		}
		doSetValue(index);
	}
}
