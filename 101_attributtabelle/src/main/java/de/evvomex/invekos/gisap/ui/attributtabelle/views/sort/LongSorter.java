/*
 * Sorts table rows by a Long field, with nulls placed last when ascending.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

public class LongSorter extends TableContentRowSorter<Long> {

    public LongSorter(final String fieldname) {
        super(fieldname);
    }
}
