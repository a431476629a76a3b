/*
 * Base animal record that serves as a bean-backed domain object with String IDs. It holds an id, a
 * hitNr, an Art and an Aenderungsgrund. Its code getters return a placeholder instead of failing
 * when a codelist entry is missing.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.util.BeanObject;

public class Tier extends BeanObject implements DomainObject<String>
{

    private String id;
    private String hitNr;
    private Art art;
    /**
     * The field has the same name as its type; inside this class the plain name refers to the
     * field.
     */
    private Aenderungsgrund Aenderungsgrund;


    public Tier()
    {

    }


    @Override
    public String getID()
    {
        return id;
    }


    @Override
    public void setID(String id)
    {
        this.id = id;
    }


    public String getHitNr()
    {
        return hitNr;
    }


    public void setHitNr(String hitNr)
    {
        this.hitNr = hitNr;
    }


    public Art getArt()
    {
        return art;
    }


    public void setArt(Art art)
    {
        this.art = art;
    }


    /**
     * Returns a single space instead of throwing when no Art is set; otherwise it returns whatever
     * the Art's getCode gives.
     */
    public String getArtCode()
    {
        return getArt() != null ? getArt().getCode() : " ";
    }


    public Aenderungsgrund getAenderungsgrund()
    {
        return Aenderungsgrund;
    }


    public void setAenderungsgrund(Aenderungsgrund aenderungsgrund)
    {
        this.Aenderungsgrund = aenderungsgrund;
    }


    /**
     * Same single-space fallback as getArtCode, used when no Aenderungsgrund is set.
     */
    public String getAenderungsgrundCode()
    {
        return getAenderungsgrund() != null ? getAenderungsgrund().getCode() : " ";
    }
}
