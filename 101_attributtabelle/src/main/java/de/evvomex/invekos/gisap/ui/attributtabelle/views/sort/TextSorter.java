/*
 * Orders rows by the string form of the named field using the default-locale Collator, so the
 * order follows language rules rather than raw character codes.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import java.text.Collator;

public class TextSorter extends TableContentRowSorter<String> {

    public TextSorter(final String fieldname) {
        super(fieldname);
    }

    @Override
    protected int compare(final TableContentRow<?> d1, final TableContentRow<?> d2) {
        final Object v1 = d1.getAttribute(fieldname);
        final String value1 = v1 == null ? null : String.valueOf(v1);
        final Object v2 = d2.getAttribute(fieldname);
        final String value2 = v2 == null ? null : String.valueOf(v2);

        // Null and empty strings are treated alike and sort after any non-empty text; two such
        // values compare equal.
        if ((value1 == null || value1.equals("")) && (value2 == null || value2.equals(""))) {
            return 0;
        } else if (value1 == null || value1.equals("")) {
            return 1;
        } else if (value2 == null || value2.equals("")) {
            return -1;
        } else if (value1.equals("") && value2.equals("")) {
            return 0;
        }
        return Collator.getInstance().compare(value1, value2);
    }

}
