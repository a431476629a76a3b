/*
 * Orders table rows by the integer code of the Oevf object stored in the named field, instead of
 * comparing the objects themselves.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle.views.sort;

import de.evvomex.invekos.gisap.domainobjects.Oevf;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

public class OevfSorter extends TableContentRowSorter<Oevf> {

    public OevfSorter(final String fieldname) {
        super(fieldname);
    }

    @Override
    protected int compare(final TableContentRow<?> d1, final TableContentRow<?> d2) {

        final Oevf oevf1 = (Oevf) d1.getAttribute(fieldname);
        final Oevf oevf2 = (Oevf) d2.getAttribute(fieldname);
        Integer code1 = null;
        Integer code2 = null;

        if (oevf1 != null) {
            code1 = oevf1.getCodeAsInt();
        }
        if (oevf2 != null) {
            code2 = oevf2.getCodeAsInt();
        }

        // A row with no object or no code counts as larger, so such rows sink to the bottom when
        // ascending and rise to the top once the inverse sorter negates the result.
        if (oevf1 == null && code1 == null && oevf2 == null && code2 == null) {
            return 0;
        } else if (oevf1 == null || code1 == null) {
            return 1;
        } else if (oevf2 == null || code2 == null) {
            return -1;
        }

        return code1.compareTo(code2);
    }
}
