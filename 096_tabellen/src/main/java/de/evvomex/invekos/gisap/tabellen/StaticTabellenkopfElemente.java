/*
 * Base for column-header sets defined in code. Subclasses fill the shared list in initElemente
 * through the add helpers, and getElemente triggers that fill lazily on first access.
 */
package de.evvomex.invekos.gisap.tabellen;

import java.util.ArrayList;
import java.util.List;

public abstract class StaticTabellenkopfElemente {

    protected final List<Tabellenkopf> elemente = new ArrayList<>();

    public List<Tabellenkopf> getElemente() {
        // Emptiness is the only initialisation flag, so an initElemente that adds nothing runs
        // again on every call; the live list is returned, not a copy.
        if (elemente.isEmpty()) {
            initElemente();
        }

        return elemente;
    }

    protected abstract void initElemente();

    protected Tabellenkopf addNewTabellenKopfElementFor(String fieldName, String columnTitle, String sorterClassName, int width, int typ, boolean isEditable){
        Tabellenkopf k = new Tabellenkopf ();
        k.setFieldName(fieldName);
        k.setText(columnTitle);
        k.setSort(sorterClassName);
        k.setWidth(width);
        k.setTyp(typ);
        k.setEditable(isEditable);
        elemente.add(k);
        return k;
    }

    protected Tabellenkopf addNewReadOnlyTabellenkopfElementFor(String fieldName, String columnTitle, String sorterClassName, int width, int typ){
        return addNewTabellenKopfElementFor(fieldName, columnTitle, sorterClassName, width, typ, false);
    }
}
