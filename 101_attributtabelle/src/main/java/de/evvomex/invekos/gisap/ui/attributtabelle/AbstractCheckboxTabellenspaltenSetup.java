/*
 * Column setup for checkbox columns. setupColumn installs a label provider from the column factory
 * and a CheckBoxEditingSupport built from fields the base class filled in, and leaves the
 * attribute accessor to subclasses.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;

public abstract class AbstractCheckboxTabellenspaltenSetup extends AbstractTabellenspaltenSetup {

	private final AttributeEditingPolicy editingPolicy;
	protected final CheckBoxGuiValue2DomainConverter<?> checkboxGuiValueConverter;
	protected CellLabelProvider labelProvider;

	public AbstractCheckboxTabellenspaltenSetup(CommonTabellenColumnFactory columnFactory, AttributeEditingPolicy editingPolicy,
			CheckBoxGuiValue2DomainConverter<?> checkboxGuiValueConverter) {
		super(columnFactory);
		this.editingPolicy = editingPolicy;
		this.checkboxGuiValueConverter = checkboxGuiValueConverter;
	}

	@Override
	public void setupColumn(TableViewerColumn column) {
		// This relies on viewer, viewPart, fieldName and tabellenkopf, which prepareSetup and
		// setup must have set first; the provider is kept for subclasses.
		labelProvider = createLabelProvider();
		column.setLabelProvider(labelProvider);
		column.setEditingSupport(new CheckBoxEditingSupport(viewer, fieldName, viewPart, editingPolicy, checkboxGuiValueConverter));
	}

	protected CellLabelProvider createLabelProvider() {
		return columnFactory.createCheckboxLabelProvider(tabellenkopf, viewPart);
	}

	@Override
	protected abstract AttributeAccessor createAttributeAccessor();
}
