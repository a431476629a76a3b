/*
 * Code list entry that also carries a FLIK prefix, which ErzeugerregionProvider matches against
 * FLIK strings.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class Erzeugerregion extends CodelisteObject {

    private String flikCode;

    public String getFlikCode() {
        return flikCode;
    }

    public void setFlikCode(String flikCode) {
        this.flikCode = flikCode;
    }
}
