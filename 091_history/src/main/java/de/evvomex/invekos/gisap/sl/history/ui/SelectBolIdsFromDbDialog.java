/*
 * JFace dialog listing the given application packages in a single-selection table of BOL-ID and
 * receipt date, each row carrying its AntragspaketInfo. Choosing a row by double click or OK
 * passes that info to the supplied load action; the dialog closes when the action returns true and
 * stays open on false. The table is built inside createDialogArea, so it exists only after create
 * has run.
 */
package de.evvomex.invekos.gisap.sl.history.ui;

import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;

import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.function.Function;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SelectBolIdsFromDbDialog extends TitleAreaDialog {

	private static final Logger logger = Logger.getLogger(SelectBolIdsFromDbDialog.class);

	
	private final Collection<AntragspaketInfo> antragspaketInfos;
	private Table table;
	private final Function<AntragspaketInfo, Boolean> loadAction;
	

	public SelectBolIdsFromDbDialog(Shell parentShell, Collection<AntragspaketInfo> antragspaketInfos, Function<AntragspaketInfo, Boolean> loadAction) {
		super(parentShell);
		this.antragspaketInfos = antragspaketInfos;
		this.loadAction = loadAction;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite parentComp = (Composite) super.createDialogArea(parent);
		createMainComposite(parentComp);
		return parentComp;
	}

	private void createMainComposite(Composite parent) {

		setTitle("Wählen Sie durch Klick das zu ladende Antragspaket aus:");
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());

		createTable(composite);

	}

	private void createTable(Composite composite) {

		// SINGLE allows at most one selected row and FULL_SELECTION highlights the whole row, so a
		// click anywhere in a row selects it.
		table = new Table(composite, SWT.SINGLE | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));

		createTableColumns();

		addTableItemDoubleClickListener();
		
		// Columns are packed only after filling, so each width fits its longest text.
		fillTable();
		packTable();

	}
	
	private void createTableColumns() {

		String[] titles = { "BOL-ID", "Eingangsdatum" };
		for (String title : titles) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(title);
		}

	}

	private void addTableItemDoubleClickListener() {

		Listener focusGAFieldOnClick = new Listener() {
			public void handleEvent(Event event) {
				// When no row is selected the load method returns false and the dialog stays open.
				if (loadSelectedAntragspaketIfUserConfirms()) {
					close();
				}
			}
		};
		table.addListener(SWT.MouseDoubleClick, focusGAFieldOnClick);

	}

	private boolean loadSelectedAntragspaketIfUserConfirms() {
		
		boolean shouldLoad = false;
		
		if (table.getSelectionCount() == 1) {
			// Reads back the AntragspaketInfo stored with setData in fillTable; the cast holds
			// because every row gets its info there.
			AntragspaketInfo selectedAntragspaket = (AntragspaketInfo) table.getSelection()[0].getData();
			logger.debug("Ausgewähltes Antragspaket " + selectedAntragspaket);
			shouldLoad = loadAction.apply(selectedAntragspaket);
		}
		
		return shouldLoad;
		
	}

	private void fillTable() {

		for (AntragspaketInfo antragspaketInfo : antragspaketInfos) {

			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(0, String.valueOf(antragspaketInfo.getBolId()));
			// The pattern gives a two-digit day, the month without a leading zero and a four-digit
			// year, separated by dots.
			item.setText(1, antragspaketInfo.getEingangsdatum().format(DateTimeFormatter.ofPattern("dd.M.yyyy")));

			// Store the Object into the TableItem
			item.setData(antragspaketInfo);

		}

	}

	private void packTable() {

		for (int i = 0; i < table.getColumnCount(); i++) {
			table.getColumn(i).pack();
		}

	}
	
	@Override
	public void okPressed() {
		// OK with no selection closes the dialog without loading; with a selection it closes only
		// when the load action returns true.
		if (table.getSelectionCount() == 0 || loadSelectedAntragspaketIfUserConfirms()) {
			super.okPressed();
		}
	}


}
