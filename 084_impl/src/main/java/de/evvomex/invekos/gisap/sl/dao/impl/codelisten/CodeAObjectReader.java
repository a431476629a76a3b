/*
 * Reads one CSV row of Codeliste A into a CodeA. Every column is unquoted and handed, together
 * with its header name, to a CodeASetter that shares a CodeAKulturgruppenHandler for the row.
 * Afterwards the row's diversity code, name and or2 flags are registered in the
 * KulturartenDiversitaetenList singleton.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.codelisten;

import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.KulturartenDiversitaet;
import de.evvomex.invekos.gisap.domainobjects.KulturartenDiversitaetenList;

public class CodeAObjectReader extends CodelisteObjectReader<CodeA>{

    public CodeAObjectReader(final CodeA domainObjectSample) {
        super(domainObjectSample);
    }

    /**
     * Strips one pair of enclosing quotes and then collapses doubled quotes, so "a ""b""" becomes
     * a "b". A value without enclosing quotes still has its doubled quotes collapsed.
     */
    private String getSubstringWithoutQuotation(final String strWithQuotation) {
        String substr = strWithQuotation;
        if(strWithQuotation.startsWith("\"") && strWithQuotation.endsWith("\"")) {
            substr = strWithQuotation.substring(1,strWithQuotation.length()-1);
        }
        substr = substr.replace("\"\"", "\"");
        return substr;
    }
    
    @Override
    protected void setNewDomainObject(final CodeA newDomainObject, final String[] csvValues) {
        CodeAKulturgruppenHandler ktgHandler = new CodeAKulturgruppenHandler(newDomainObject);
        CodeASetter codeAbyReflection = new CodeASetter(newDomainObject,ktgHandler);
        // Column i of the row is paired with header name i from csvColumnNames; the base reader's
        // own row handling is not called.
        for (int i = 0; i < csvValues.length; i++) {
            String value = String.valueOf(getSubstringWithoutQuotation(csvValues[i]));
            codeAbyReflection.setPropertyValue(csvColumnNames[i], value);
        }
        // Read only after the loop, because the divcode, divbez and or2 columns may appear
        // anywhere in the row. Each row adds one entry to the shared list.
        String divcode = newDomainObject.getKtgCode();
        String divbez = newDomainObject.getKtgName();
        boolean isOr2Leg = newDomainObject.isOr2Leg();
        boolean isOr2Getreide = newDomainObject.isOr2Getreide();
        KulturartenDiversitaet ktaDiversitaet = new KulturartenDiversitaet(divcode, divbez, isOr2Leg, isOr2Getreide);
        KulturartenDiversitaetenList ktaDivList = KulturartenDiversitaetenList.getInstance();
        ktaDivList.addKulturartenDiversitaet(ktaDiversitaet);
    }

}
