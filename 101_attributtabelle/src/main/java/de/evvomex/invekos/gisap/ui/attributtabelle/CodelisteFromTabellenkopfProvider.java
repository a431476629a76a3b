/*
 * Looks up the code list for a table header; the data-class implementation returns null when none
 * is set.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;

@FunctionalInterface
public interface CodelisteFromTabellenkopfProvider {
    Codeliste<?> getCodeliste(Tabellenkopf tabellenkopf);
}
