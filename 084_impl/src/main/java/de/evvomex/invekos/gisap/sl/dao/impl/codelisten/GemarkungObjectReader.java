/*
 * Reads Gemarkung rows with the base reader's default row handling, using a fresh Gemarkung as the
 * domain sample.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;
import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;

public class GemarkungObjectReader extends CodelisteObjectReader<Gemarkung>{


    
    public GemarkungObjectReader() {
         super (new Gemarkung());   
    }
}
