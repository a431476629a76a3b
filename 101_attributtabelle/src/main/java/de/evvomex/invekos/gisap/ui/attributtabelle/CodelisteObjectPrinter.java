/*
 * Turns a code-list object into the text shown in cells and dropdown entries.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

@FunctionalInterface
public interface CodelisteObjectPrinter {

    String print(CodelisteObject codelisteObject);

}
