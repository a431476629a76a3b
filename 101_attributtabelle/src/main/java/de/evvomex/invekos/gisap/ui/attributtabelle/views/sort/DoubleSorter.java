/*
 * Sorts table rows by a Double field, with nulls placed last when ascending.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

public class DoubleSorter extends TableContentRowSorter<Double> {

    public DoubleSorter(final String fieldname) {
        super(fieldname);
    }
}
