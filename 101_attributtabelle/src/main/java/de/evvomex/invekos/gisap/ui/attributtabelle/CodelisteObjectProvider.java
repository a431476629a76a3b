/*
 * Supplies the code-list objects offered as choices, in iteration order, to a dropdown.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

import java.util.Collection;

@FunctionalInterface
public interface CodelisteObjectProvider {

    Collection<? extends CodelisteObject> getCodelisteObjects();

}
