/*
 * JAXB mapping of the preferences file: a "Preferences" root holds a wrapped list of layer
 * entries, followed by five plain text values. The file keeps every value as a string, so
 * PreferencesFile does the interpreting, for example turning "true" into a boolean.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the order in which the elements are written: layer list first, then the five
 * values in the order listed.
 */
@XmlRootElement(name = "Preferences")
@XmlType(propOrder = {
    "layerPreferences", 
    "layerVisibility", 
    "fangradius",
    "einrasteinheit", 
    "einrastverhalten",
    "distanceActivation"
})
public class PreferencesFileXml
{
    
    // Each entry is written as a "Layer" element inside "availableLayerPreferences". The list
    // stays null when the file has no such element, which is why callers check for null.
    @XmlElementWrapper(name = "availableLayerPreferences")
    @XmlElement(name = "Layer")
    private ArrayList<LayerPreferencesEntry> layerPreferences;
    
    private String layerVisibility;
    
    private String fangradius;
    
    private String einrasteinheit;
    
    private String einrastverhalten;
    
    private String distanceActivation;
    
    public void setLayerPreferences(ArrayList<LayerPreferencesEntry> layerPreferences)
    {
        this.layerPreferences = layerPreferences;
    }
    
    public ArrayList<LayerPreferencesEntry> getLayersPreferences()
    {
       return layerPreferences;
    }
    
    @XmlElement(name = "layerVisibility")
    public String getLayerVisibility() {
        return layerVisibility;
    }
    public void setLayerVisibility(String layerVisibility) {
        this.layerVisibility = layerVisibility;
    }
    
    @XmlElement(name = "fangradius")
    public String getFangradius() {
        return fangradius;
    }
    public void setFangradius(String fangradius) {
        this.fangradius = fangradius;
    }
    
    @XmlElement(name = "einrasteinheit")
    public String getEinrasteinheit() {
        return einrasteinheit;
    }
    public void setEinrasteinheit(String einrasteinheit) {
        this.einrasteinheit = einrasteinheit;
    }
    
    @XmlElement(name = "einrastverhalten")
    public String getEinrastverhalten() {
        return einrastverhalten;
    }
    public void setEinrastverhalten(String einrastverhalten) {
        this.einrastverhalten = einrastverhalten;
    }
    
    @XmlElement(name = "distanceActivation")
    public String getDistanceActivation() {
        return distanceActivation;
    }
    public void setDistanceActivation(String distanceActivation) {
        this.distanceActivation = distanceActivation;
    }
}
