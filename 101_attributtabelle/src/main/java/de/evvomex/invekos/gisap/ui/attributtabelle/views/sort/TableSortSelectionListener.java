/*
 * Holds, for one column, a sorter or its inverse. On a header click it puts that sorter on the
 * viewer and sets the table's sort column and arrow to match.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Sorts the table by its column when the column header is clicked; a second click on the same
 * column inverts the order.
 */
public class TableSortSelectionListener implements SelectionListener {

	private final TableViewer viewer;
	private final TableColumn column;
	private final InvertableSorter sorter;
	private final boolean keepDirection;
	private InvertableSorter currentSorter;

	/**
	 * Registers itself at the column header.
	 *
	 * @param defaultDirection SWT.UP or SWT.DOWN, the order used when the column is chosen
	 * @param keepDirection true: a newly chosen column keeps the order of the column sorted before
	 */
	public TableSortSelectionListener(TableViewer viewer, TableColumn column, InvertableSorter sorter, int defaultDirection,
			boolean keepDirection) {
		this.viewer = viewer;
		this.column = column;
		this.sorter = sorter;
		this.keepDirection = keepDirection;
		// Starts with the sorter or its inverse, whichever has the default direction.
		this.currentSorter = sorterForDirection(defaultDirection);
		column.addSelectionListener(this);
	}

	private InvertableSorter sorterForDirection(int direction) {
		return sorter.getSortDirection() == direction ? sorter : sorter.getInverseSorter();
	}

	public void chooseColumnForSorting() {
		viewer.getTable().setSortColumn(column);
		viewer.getTable().setSortDirection(currentSorter.getSortDirection());
		viewer.setComparator(currentSorter);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The same column clicked again: flip the order.
		if (viewer.getTable().getSortColumn() == column) {
			currentSorter = currentSorter.getInverseSorter();
		} else if (keepDirection && viewer.getTable().getSortColumn() != null) {
			// Another column was sorted and keepDirection is set, so this column takes over that
			// direction. Without keepDirection, the column keeps the order it had when it was last
			// chosen.
			currentSorter = sorterForDirection(viewer.getTable().getSortDirection());
		}
		chooseColumnForSorting();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// A default selection counts as a click.
		widgetSelected(e);
	}
}
