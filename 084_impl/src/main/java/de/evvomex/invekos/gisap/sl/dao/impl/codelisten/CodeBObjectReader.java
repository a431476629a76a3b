/*
 * Reads a Codeliste B row. The base reader fills the CodeB first, then fields at fixed column
 * positions are overridden or added: the type at index 2, one combination list from index 3, and
 * the Neuantrag and Nacherfassung permissions from indices 4 and 5.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class CodeBObjectReader extends CodelisteObjectReader<CodeB> {
   private final ListUtil listUtil = new ListUtil();
   
   public CodeBObjectReader(final CodeB domainObjectSample) {
       super(domainObjectSample);
    }
    
    @Override
    protected void setNewDomainObject(final CodeB newDomainObject, final String[] csvValues) {
        super.setNewDomainObject(newDomainObject, csvValues);
        // Requires at least three columns; this overrides whatever the base reader set for the
        // type.
        newDomainObject.setTyp(csvValues[2]);
        
        //TODO kombinationen verallgemeinern um mehrere möglichkeiten für code b anzugeben.
        List<List<String>> kombinationen = new ArrayList<List<String>>();
 
        // The outer list always holds exactly one inner list, which is empty when the row has no
        // fourth column.
        if(csvValues.length>3) {
            List<String> kombis= listUtil.createListFromCommaSeparatedStrings(csvValues[3]);
            kombinationen.add(kombis);
        } else {
            kombinationen.add(new ArrayList<>());
        }
        newDomainObject.setKombinationen(kombinationen);
        
        // With exactly five columns, index 4 is the Nacherfassung flag; with six or more it moves
        // to index 5 and index 4 becomes Neuantrag. Only "j" counts as true, and rows with four or
        // fewer columns leave both flags untouched.
        if(csvValues.length==5) {
            newDomainObject.setNacherfassungErlaubt("j".equals(csvValues[4]));
        } else if(csvValues.length>5) {
            newDomainObject.setNeuantragErlaubt("j".equals(csvValues[4]));
            newDomainObject.setNacherfassungErlaubt("j".equals(csvValues[5]));
        }
    }
}
