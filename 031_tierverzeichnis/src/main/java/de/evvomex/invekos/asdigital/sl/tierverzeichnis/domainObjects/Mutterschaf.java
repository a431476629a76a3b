/*
 * Tier subtype with an ersatzId and a datumAbgang stored as Object, which it renders for display
 * through the shared DateFormatter.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import de.evvomex.invekos.gisap.ui.attributtabelle.DateFormatter;

import java.time.LocalDate;

public class Mutterschaf extends Tier
{

    private String ersatzId;
    /**
     * Typed as Object, so an empty string and a LocalDate can both be stored here.
     */
    private Object datumAbgang;


    public String getErsatzId()
    {
        return ersatzId;
    }


    public void setErsatzId(String ersatzId)
    {
        this.ersatzId = ersatzId;
    }


    public Object getDatumAbgang()
    {
        return datumAbgang;
    }


    public void setDatumAbgang(Object datumAbgang)
    {
        this.datumAbgang = datumAbgang;
    }


    /**
     * Returns a single space for null or an empty string. Any other value must be a LocalDate, or
     * the cast throws ClassCastException.
     */
    public String getDatumAbgangAsString()
    {

        if (datumAbgang == null || datumAbgang.equals(""))
        {
            return " ";
        }
        return DateFormatter.getInstance()
            .formatDateToStringDatum((LocalDate) getDatumAbgang());
    }
}
