/*
 * Codelist entry that adds a short code and a code text to the inherited code and joins all three
 * into one display string.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class IsoLaendercode extends CodelisteObject
{

    private String codetext;
    /**
     * Backs only the Kuerzel accessors; the first part of getCodeAndCodetext still comes from the
     * inherited getCode.
     */
    private String code;


    public String getCodeKuerzel()
    {
        return code;
    }


    public void setCodeKuerzel(String code)
    {
        this.code = code;
    }


    public String getCodetext()
    {
        return codetext;
    }


    public void setCodetext(String codetext)
    {
        this.codetext = codetext;
    }


    /**
     * Builds "code - text (short)": code X, text T and short K give "X - T (K)"; null parts appear
     * as "null".
     */
    public String getCodeAndCodetext()
    {
        return new StringBuilder().append(getCode()).append(" - ").append(getCodetext()).append(" (").append(getCodeKuerzel()).append(")").toString();

    }
}
