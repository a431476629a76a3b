/*
 * Sorts table rows by an Integer field, with nulls placed last when ascending.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

public class IntegerSorter extends TableContentRowSorter<Integer> {

    public IntegerSorter(final String fieldname) {
        super(fieldname);
    }
}
