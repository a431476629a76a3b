/*
 * Decides whether a code may be stored in the given table row.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

@FunctionalInterface
public interface CodelisteValueChecker {

    boolean isValueValid(TableContentRow<?> tableContentRow, String code);

}
