/*
 * Sorts table rows by the integer code of a code-list object held in the named field.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObjectWithIntCode;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

public class CodelisteObjectByIntCodeSorter extends TableContentRowSorter<Integer> {

    public CodelisteObjectByIntCodeSorter(final String fieldname) {
        super(fieldname);
    }

    /**
     * Replaces the raw attribute with its int code; an absent object yields null, which the base
     * comparison places last in ascending order.
     */
    @Override
    protected Comparable<Integer> retrieveValue(final TableContentRow<?> tableContentRow) {
        final CodelisteObjectWithIntCode codeObject = (CodelisteObjectWithIntCode) tableContentRow.getAttribute(fieldname);
        return codeObject == null ? null : codeObject.getCodeAsInt();
    }

}
