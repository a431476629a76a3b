/*
 * Builds a LandschaftselementTyp from fixed CSV positions without the base reader's row handling:
 * id, text, requirement, minimum and maximum size, relevance and weight. The id also serves as the
 * code, and the text also serves as the name.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;
import de.evvomex.invekos.gisap.domainobjects.LandschaftselementTyp;

public class LeTypObjectReader extends CodelisteObjectReader<LandschaftselementTyp> {

    public LeTypObjectReader(final LandschaftselementTyp domainObjectSample) {
        super(domainObjectSample);
    }
    
    @Override
    protected void setNewDomainObject(final LandschaftselementTyp newDomainObject, final String[] csvValues) {
        String idStr = csvValues[0];
        int id;
        // An empty or null id becomes -1; non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if (idStr!=null && !idStr.equals("")) {
            id = Integer.valueOf(idStr);
        } else {
            id = -1;
        }
        newDomainObject.setId(id);
        // der Code entspricht der ID
        newDomainObject.setCode(id);
        newDomainObject.setText(csvValues[1]);
        // Bezeichnung entspricht hier dem Text des LE-Types
        newDomainObject.setBezeichnung(csvValues[1]);
        newDomainObject.setAnforderung(csvValues[2]);
        // For type 0, columns 3 to 6 are never read, so such a row needs only three columns; any
        // other id needs seven.
        if (id==0) {
            // beim LE-Typ 0 setzen wir Größe 0
            newDomainObject.setMinGroesse(0.0);
            newDomainObject.setMaxGroesse(0.0);
            newDomainObject.setRelevanz("");
            newDomainObject.setGewichtung(0.0);
        } else {
            String minGroesseStr = csvValues[3];
            double minGroesse;
            if (minGroesseStr!=null && !minGroesseStr.equals("")) {
                // Decimal commas are converted, so "1,5" parses as 1.5; an empty or null size
                // falls back to 0.0.
                minGroesse = Double.valueOf(minGroesseStr.replace(",", "."));
            } else {
                minGroesse = 0.0;
            }
            newDomainObject.setMinGroesse(minGroesse);
            String maxGroesseStr = csvValues[4];
            double maxGroesse ;
            if (maxGroesseStr!=null && !maxGroesseStr.equals("")) {
                maxGroesse = Double.valueOf(maxGroesseStr.replace(",", "."));
            } else {
                maxGroesse = 0.0;
            }
            newDomainObject.setMaxGroesse(maxGroesse);
            newDomainObject.setRelevanz(csvValues[5]);
            // The weight gets the same comma conversion but no empty-string default, and
            // Double.valueOf("") throws NumberFormatException.
            String gewichtung = csvValues[6];
            newDomainObject.setGewichtung(Double.valueOf(gewichtung.replace(",", ".")));
        }

        
        
    }
    
    
}
