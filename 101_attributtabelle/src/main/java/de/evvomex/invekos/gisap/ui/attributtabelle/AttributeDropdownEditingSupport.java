/*
 * Editing support for combo-box cells. The choices come from a per-row supplier. The cell value is
 * the index of the choice whose converted domain value equals the row attribute, and a chosen
 * index is turned back into its text and passed to the value handler.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import java.util.function.Function;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;

public class AttributeDropdownEditingSupport extends GisapEditingSupport {

	private final Function<TableContentRow<?>, String[]> selectionItemsSupplier;
	private final GuiToTableContentRowValueHandler guiToTableRowValueHandler;

	public AttributeDropdownEditingSupport(TableViewer viewer, TabellenViewPart parent,
			Function<TableContentRow<?>, String[]> selectionItemsSupplier, String fieldname, AttributeEditingPolicy editingPolicy,
			GuiToTableContentRowValueHandler guiToTableRowValueHandler) {
		super(viewer, fieldname, editingPolicy, parent);
		this.selectionItemsSupplier = selectionItemsSupplier;
		this.guiToTableRowValueHandler = guiToTableRowValueHandler;
	}

	@Override
	protected CellEditor createCellEditor(Object element) {
		return new InvekosComboBoxCellEditor(((TableViewer) getViewer()).getTable(),
				selectionItemsSupplier.apply((TableContentRow<?>) element));
	}

	@Override
	protected Object getValueInternal(TableContentRow<?> element) {
		return getIndexForValue(element, element.getAttribute(fieldname));
	}

	/**
	 * Items [A, B] with an attribute equal to the converted B give 1; no match gives -1.
	 */
	private Object getIndexForValue(TableContentRow<?> element, Object value) {
		int index = -1;
		String[] selectionItems = selectionItemsSupplier.apply(element);
		for (int i = 0; i < selectionItems.length; i++) {
			if (guiToTableRowValueHandler.convertGuiToDomainValue(selectionItems[i]).equals(value)) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	protected void setValueInternal(TableContentRow<?> element, Object value) {
		if (value != null) {
			int intValue = (Integer) value;
			if (intValue > -1) {
				// The supplier is asked again, so the index refers to the list it returns now;
				// null and -1 change nothing.
				String[] selectionItems = selectionItemsSupplier.apply(element);
				guiToTableRowValueHandler.setValue(element, parent, getViewer(), fieldname, selectionItems[intValue]);
			}
		}
	}
}
