/*
 * Compares a SchlagSL's calculated level ID with a given ID; a null ebeneID throws.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public class SchlagEbeneInfo {

    public boolean isSchlagFromEbene(SchlagSL schlag, String ebeneID) {
        return ebeneID.equals(schlag.calculateEbeneID());
    }
}
