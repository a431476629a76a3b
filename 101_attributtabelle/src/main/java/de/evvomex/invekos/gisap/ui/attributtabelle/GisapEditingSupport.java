/*
 * The base class for editing a table column. The JFace entry points are final and forward to
 * subclass hooks that build the cell editor and read or write a row value, while editability comes
 * from the editing policy by field name. Each write passes through a set of validators first, and
 * a rejected value is dropped without notice. The cell editor is built lazily and reused. Each
 * editor control gets a shared focus listener that turns off the commit tool and edit-mode
 * activation while a cell is being edited.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.ui.tools.InvekosToolManager;
import de.evvomex.invekos.gisap.ui.tools.editmode.BearbeitungsmodusActivationState;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiPredicate;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

public abstract class GisapEditingSupport extends EditingSupport {
	private static final Logger logger = Logger.getLogger(GisapEditingSupport.class);
	private final AttributeEditingPolicy editingPolicy;
	protected final String fieldname;
	protected final TabellenViewPart parent;
	
	/**
	 * This is a HashSet, so validators run in no fixed order and the same instance is kept only
	 * once.
	 */
	private final Set<BiPredicate<TableContentRow<?>, Object>> newValueValidators = new HashSet<>();

	/**
	 * Dieser CellEditorControlFocusListener sorgt dafür, dass die Toolleiste abgeschalten ist, wenn ein
	 * Wert in der Tabellen verändert wird.
	 */
	private static FocusListener cellEditorControlFocusListener = new FocusListener() {
		@Override
		public void focusLost(FocusEvent e) {
			InvekosToolManager.getInstance().setEnabledCommitTool(true);
			BearbeitungsmodusActivationState.getInstance().setCanBeActivated(true);
		}
		@Override
		public void focusGained(FocusEvent e) {
			InvekosToolManager.getInstance().setEnabledCommitTool(false);
			BearbeitungsmodusActivationState.getInstance().setCanBeActivated(false);
		}
	};
	
	
	protected CellEditor editor;
	/**
	 * Once forceEditorRecreation sets this flag it is never cleared, so from then on every
	 * getCellEditor call builds a new editor.
	 */
	private boolean forceEditorRecreation;
	
	public GisapEditingSupport(ColumnViewer viewer, String fieldname, AttributeEditingPolicy editingPolicy, TabellenViewPart parent) {
		super(viewer);
		this.fieldname = fieldname;
		this.editingPolicy = editingPolicy;
		this.parent = parent;
	}

	public void addNewValueValidator(BiPredicate<TableContentRow<?>, Object> validator){
		newValueValidators.add(validator);
	}
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	final protected CellEditor getCellEditor(Object element) {
		if (editor == null || forceEditorRecreation) {
			setupEditor(element);
		}
		return editor;
	}
	
	private void setupEditor(Object element) {
		// The shared static listener is detached from the old control first, so a replaced editor
		// no longer toggles the tools.
		if (editor != null && editor.getControl() != null) {
			editor.getControl().removeFocusListener(cellEditorControlFocusListener);
		}
		editor = createCellEditor(element);
		// An editor without a control gets no focus listener.
		if (editor.getControl() != null) {
			editor.getControl().addFocusListener(cellEditorControlFocusListener);
		}
	}
	
	protected abstract CellEditor createCellEditor(Object element);

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
	 */
	@Override
	final protected Object getValue(Object element) {
		logger.debug(getClass().getSimpleName() + ".getValue was called");
		return getValueInternal( (TableContentRow<?>) element); 
	}

	protected abstract  Object getValueInternal(TableContentRow<?> currentTableRow);

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object, java.lang.Object)
	 */
	@Override
	final protected void setValue(Object element, Object value) {
		if (newValueIsOKForValidators((TableContentRow<?>) element, value)){
			setValueInternal((TableContentRow<?>) element,value);
		}
	}

	private boolean newValueIsOKForValidators(TableContentRow<?> tableRow, Object value) {
		boolean isNewValueOK = true;
		// Stops at the first validator that returns false; an empty set accepts every value.
		for (BiPredicate<TableContentRow<?>, Object> validator : newValueValidators){
			if (!validator.test(tableRow, value)){
				isNewValueOK = false;
				break;
			}
		}
		return isNewValueOK;
	}

	protected abstract void setValueInternal(TableContentRow<?> currentTableRow, Object value);



	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	final protected boolean canEdit(Object element) {
		// The policy receives the raw element rather than a cast row, together with this column's
		// field name.
		return editingPolicy.canEdit(element, fieldname);
	}



	public void forceEditorRecreation() {
		this.forceEditorRecreation  = true;
	}

}
