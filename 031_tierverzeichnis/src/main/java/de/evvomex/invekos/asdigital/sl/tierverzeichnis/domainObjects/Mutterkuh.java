/*
 * Tier subtype whose ID is its Ohrmarke. getID and setID read and write ohrmarke and leave Tier's
 * id field unused, so container lookups by ID match on the Ohrmarke.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

public class Mutterkuh extends Tier
{

    private String ohrmarke;
    private String kalbung;


    public Mutterkuh()
    {
        super();
    }


    @Override
    public String getID()
    {
        return getOhrmarke();
    }


    @Override
    public void setID(String id)
    {
        setOhrmarke(id);
    }


    public String getOhrmarke()
    {
        return ohrmarke;
    }


    public void setOhrmarke(String ohrmarke)
    {
        this.ohrmarke = ohrmarke;
    }


    public String getKalbung()
    {
        return kalbung;
    }


    public void setKalbung(String kalbung)
    {
        this.kalbung = kalbung;
    }

}
