/*
 * A cell editor that shows the current text in a plain label and opens a dialog supplied by a
 * policy as soon as it is built, without waiting for a button click. The constructor stores every
 * collaborator before create(parent), because createContents reads currentValue. It then queues
 * openDialogBox on the UI thread, so the dialog opens once the editor is set up. A confirmed
 * dialog replaces currentValue, which the label and doGetValue both return.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class DefaultCellDialogEditor extends DialogCellEditor { 
		private final TableContentRow<?> selectedTableRow;
		private String currentValue;
		private final TableViewer viewer;
		private Label label;
		private final DialogCellEditorShowPolicy dialogPolicy;
		private final TabellenViewPart tabellenViewPart;

		public DefaultCellDialogEditor(Composite parent,
				final TableContentRow<?> selectedTableRow, 
				String currentValue,
				TableViewer viewer, 
				DialogCellEditorShowPolicy dialogPolicy, 
				TabellenViewPart tabellenViewPart) {
			this.selectedTableRow = selectedTableRow;
			this.currentValue = currentValue;
			this.viewer = viewer;
			this.dialogPolicy = dialogPolicy;
			this.tabellenViewPart = tabellenViewPart;
			this.create(parent);
			// Display.getCurrent() is non-null only on the UI thread, so this constructor must run
			// there.
			Display.getCurrent().asyncExec(new Runnable() {
				@Override
				public void run() {
					openDialogBox(parent);
				}
			});
			
		}

		protected Control createContents(Composite cell) {
			label = new Label(cell, SWT.NONE);
			if (currentValue == null){
				label.setText("");
			} else {
				label.setText(currentValue);
			}
			return label;
		}

		protected void updateContents(Object value) {
			label.setText(currentValue == null ? "" : currentValue);
		}

		protected Object openDialogBox(Control cellEditorWindow) {
			if (dialogPolicy.isDialogAllowedToOpen(selectedTableRow)){
				CellEditorDialog dialog = dialogPolicy.createDialog(selectedTableRow);
				// Table refresh is held off while the modal dialog is open and is switched back on
				// in finally, even if the dialog throws.
				tabellenViewPart.setDoRefresh(false);
				try {
					if (dialog.open() == Window.OK) {
						currentValue = dialog.getValue();
						viewer.update(selectedTableRow, null);
					}
				} finally {
					tabellenViewPart.setDoRefresh(true);
				}
				
				
			}
			return currentValue;
		}

		protected Object doGetValue() {
			return currentValue;
		}

	}
