/*
 * Orders ISchlag objects by passing their Schlag numbers to the Integer overload, which settles
 * nulls before any numeric comparison.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import java.util.Comparator;

/**
 * Vergleicht Schlaege anhand ihrer Schlagnummer; fehlende Nummern werden vorne einsortiert.
 */
public class SchlagComparator <T extends ISchlag> implements Comparator<T> {
    @Override
    public int compare(T o1, T o2) {
        return compare(o1.getSchlagNummer(),o2.getSchlagNummer());
    }

    public int compare(Integer schlagNummer1, Integer schlagNummer2) {
        // Two nulls compare equal.
        if (schlagNummer1 == null) {
            if (schlagNummer2 == null ) {
                return 0;
            }
            return -1;
        } else if (schlagNummer2 == null) {
            return 1;
        } else if (schlagNummer1 > schlagNummer2) {
            return 1;
        } else if (schlagNummer1 < schlagNummer2) {
            return -1;
        }
        return 0;
    }
}
