/*
 * Sorts table rows by the named field using the inherited comparison, which places nulls last.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

public class BigIntegerSorter extends TableContentRowSorter<BigIntegerSorter> {

    public BigIntegerSorter(final String fieldname) {
        super(fieldname);
    }
}
