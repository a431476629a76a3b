/*
 * JAXB-bound record of one layer's stored preferences. The fields are mapped directly: the id as
 * element ID and the other two under their field names. Both values are kept as text and turned
 * into booleans on request.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One Layer element of the profile file: the layer id with its stored snap (fangen) and visibility
 * values as text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LayerPreferencesEntry
{
    /**
     * Without this name the element would be called id, after the field.
     */
    @XmlElement(name = "ID")
    private String id;

    private String visibility;

    private String fangen;

    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public String getVisibility()
    {
        return visibility;
    }

    public void setVisibility(String visibility)
    {
        this.visibility = visibility;
    }

    public String getFangen()
    {
        return fangen;
    }

    public void setFangen(String fangen)
    {
        this.fangen = fangen;
    }

    /**
     * Only the text "true" (any case) counts; a missing value is false.
     */
    public Boolean getVisibilityBoolean()
    {
        // Never null, even when the element was absent.
        return Boolean.valueOf(visibility);
    }

    public Boolean getFangenBoolean()
    {
        return Boolean.valueOf(fangen);
    }
}
