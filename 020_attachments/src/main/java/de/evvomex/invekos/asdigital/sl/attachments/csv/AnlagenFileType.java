/*
 * Code-list entry for one attachment type. Code and Bezeichnung come from CodelisteObject. This
 * class adds the type text, an optional preset for a user-entered description, and a flag saying
 * whether such a description is expected.
 */
package de.evvomex.invekos.asdigital.sl.attachments.csv;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class AnlagenFileType extends CodelisteObject
{
    private String filetype;
    private String descriptionByUserPresetting;    
    /**
     * Set by AnlagenFileTypeCsvReader to true only when the preset is present and non-empty.
     */
    private boolean descriptionByUserNeeded;

    public String getFiletype()
    {
        return filetype;
    }

    public void setFiletype(String filetype)
    {
        this.filetype = filetype;
    }

    public void setDescriptionByUserNeeded(boolean descriptionByUserNeeded)
    {
        this.descriptionByUserNeeded = descriptionByUserNeeded;
    }

    public boolean isDescriptionByUserNeeded()
    {
        return descriptionByUserNeeded;
    }

    public void setDescriptionByUserPresetting(String descriptionPresetting)
    {
        this.descriptionByUserPresetting = descriptionPresetting;
    }

    public String getDescriptionByUserPresetting()
    {
        return descriptionByUserPresetting;
    }
    
    /**
     * For code "A1" and Bezeichnung "Foto" this returns "A1 (Foto)".
     */
    public String getTypAndBezeichnungForAnzeige()
    {
        return this.getCode() + " (" + this.getBezeichnung() + ")";
    }
}
