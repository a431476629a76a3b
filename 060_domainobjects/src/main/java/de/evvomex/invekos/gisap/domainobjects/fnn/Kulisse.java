/*
 * A code-list entry that adds nothing to CodelisteObject.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class Kulisse extends CodelisteObject {

    public Kulisse() {
    }
}
