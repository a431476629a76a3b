/*
 * Decides for each code object whether it may be edited; by default every one may.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public interface CodelisteObjectEditingPolicy {

    default boolean isEditable(CodelisteObject codelisteObject) {
	return true;
    }

}
