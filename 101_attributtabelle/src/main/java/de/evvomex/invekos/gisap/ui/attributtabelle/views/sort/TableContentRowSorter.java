/*
 * Generic row sorter: the viewer compare accepts only TableContentRow pairs, reads one attribute
 * per row through retrieveValue and orders the two values naturally. Subclasses either override
 * retrieveValue to map the attribute to a comparable key or replace the row-level compare.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import org.eclipse.jface.viewers.Viewer;

public class TableContentRowSorter<T> extends AbstractInvertableSorter {
    protected String fieldname;

    public TableContentRowSorter(final String fieldname) {
        this.fieldname = fieldname;
    }

    @Override
    public int compare(final Viewer viewer, final Object e1, final Object e2) {
        if (e1 instanceof TableContentRow<?> && e2 instanceof TableContentRow<?>) {
            return compare((TableContentRow<?>) e1, (TableContentRow<?>) e2);
        }
        // Elements that are not both table rows compare as equal.
        return 0;
    }

    protected int compare(final TableContentRow<?> d1, final TableContentRow<?> d2) {
        final Comparable<T> value1 = retrieveValue(d1);
        final Comparable<T> value2 = retrieveValue(d2);
        return compareValues(value1, value2);
    }

    protected Comparable<T> retrieveValue(final TableContentRow<?> tableContetRow) {
        // The attribute must implement Comparable; anything else makes this cast throw
        // ClassCastException.
        return (Comparable<T>) tableContetRow.getAttribute(fieldname);
    }

    private int compareValues(final Comparable<T> value1, final Comparable<T> value2) {
        // Nulls sort last: the values 3, null, 1 give 1, 3, null ascending, and null, 3, 1 through
        // the negating inverse.
        if (value1 == null && value2 == null) {
            return 0;
        } else if (value1 == null) {
            return 1;
        } else if (value2 == null) {
            return -1;
        }

        return value1.compareTo((T) value2);
    }

}
