/*
 * Sorts table rows by a BigDecimal field using the inherited comparison, which places nulls last.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import java.math.BigDecimal;

public class BigDecimalSorter extends TableContentRowSorter<BigDecimal> {

    public BigDecimalSorter(final String fieldname) {
        super(fieldname);
    }
}
