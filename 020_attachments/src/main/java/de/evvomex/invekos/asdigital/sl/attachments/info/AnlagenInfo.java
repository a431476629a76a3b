/*
 * One row of the attachment info file. It holds five strings, written and read in the order id,
 * name, comment, BolId, timestamp. When built by AnlagenInfoFileUpdateAction, the id is "code -
 * Bezeichnung", the name is the absolute file path, and the comment has no line breaks and
 * defaults to "keine_Angabe".
 */
package de.evvomex.invekos.asdigital.sl.attachments.info;

public class AnlagenInfo
{
    private String anlagenId;
    private String anlagenName;
    private String bolId;
    private String anlagenKommentar;
    private String zeitstempel;
    
    public String getAnlagenId()
    {
        return anlagenId;
    }
    
    public void setAnlagenId(String anlagenId)
    {
        this.anlagenId = anlagenId;
    }
    
    public String getAnlagenName()
    {
        return anlagenName;
    }
    
    public void setAnlagenName(String anlagenName)
    {
        this.anlagenName = anlagenName;
    }

    public String getBolId()
    {
        return bolId;
    }

    public void setBolId(String bolId)
    {
        this.bolId = bolId;
    }

    public void setAnlagenKommentar(String kommentar)
    {
        this.anlagenKommentar = kommentar;
    }

    public String getAnlagenKommentar()
    {
        return anlagenKommentar;
    }

    public void setZeitstempel(String timeAndDate)
    {
        this.zeitstempel = timeAndDate;
    }

    public String getZeitstempel()
    {
        return this.zeitstempel;
    }
}
