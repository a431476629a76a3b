/*
 * Keeps the user's tool preferences (snapping radius, unit and mode, distance activation, the
 * layer visibility mode and per-layer entries) in one PreferencesFileXml object and moves it
 * between memory and an XML file whose path comes from the config. loadConf must run first: it
 * fills the object from the file or creates an empty one, and every getter and setter works on
 * that object, so none of them may be called before it. Setters mark the state as unsaved. At
 * shutdown, writeConf uses that flag and the visibility mode to decide whether to refresh the
 * layer visibilities in LayerVisibility, the Eclipse preference store and the layer entries, and
 * then whether to write the file.
 */
package de.evvomex.invekos.gisap.ui.tools.preferences;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerVisibility;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;
import org.locationtech.udig.tools.edit.EditPlugin;

@Singleton
public class PreferencesFile
{
   
    @Inject
    private static PreferencesFile instance;
    
    /**
     * Null until loadConf or createPreferencesXmlFileDummy runs.
     */
    private PreferencesFileXml preferencesFileXml;
    private final IvkGISConfigFiles config;
    private final KulissenPreferences kulissenPreferences;
    private final LayerManager layerManager;
    /**
     * Taken from EditPlugin when the object is built, so that plugin must already be running at
     * that point.
     */
    private final IPreferenceStore store;
    private final LayerVisibility layerVisibility;
    /**
     * Set by the public setters and read by writeConf, where it chooses between a full write and
     * the RESTORE-only path; nothing shown here sets it back to false.
     */
    private boolean unsavedValues = false;

    private final Logger logger = Logger.getLogger(PreferencesFile.class);
    
    @Inject
    public PreferencesFile(IvkGISConfigFiles config,
                            KulissenPreferences kulissenPreferences,
                            LayerManager layerManager,
                            LayerVisibility layerVisibility)
    {
        this.config = config;
        this.kulissenPreferences = kulissenPreferences;
        this.layerManager = layerManager;
        this.layerVisibility = layerVisibility;
        this.store = EditPlugin.getDefault().getPreferenceStore();
    }
   
    public static PreferencesFile getInstance()
    {
        return instance;
    }
    
    public String getLayerVisibility() {
        return preferencesFileXml.getLayerVisibility();
    }
    public void setLayerVisibility(String layerVisibility) {
        preferencesFileXml.setLayerVisibility(layerVisibility);
        unsavedValues = true;
    }
    public String getFangradius() {
        return preferencesFileXml.getFangradius();
    }
    public void setFangradius(String fangradius) {
        preferencesFileXml.setFangradius(fangradius);
        unsavedValues = true;
    }
    public String getEinrasteinheit() {
        return preferencesFileXml.getEinrasteinheit();
    }
    public void setEinrasteinheit(String einrasteinheit) {
        preferencesFileXml.setEinrasteinheit(einrasteinheit);
        unsavedValues = true;
    }
    public String getEinrastverhalten() {
        return preferencesFileXml.getEinrastverhalten();
    }
    public void setEinrastverhalten(String einrastverhalten) {
        preferencesFileXml.setEinrastverhalten(einrastverhalten);
        unsavedValues = true;
    }
    public boolean getDistanceActivation() {
        // Only the exact text "true" gives true; null, "TRUE" or any other text gives false.
        if ("true".equals(preferencesFileXml.getDistanceActivation())) {
            return true;
        } else {
            return false;
        }
    }
    public void setDistanceActivation(String distanceActivation) {
        preferencesFileXml.setDistanceActivation(distanceActivation);
        unsavedValues = true;
    }
    
    public ArrayList<LayerPreferencesEntry> getLayerPreferences()
    {
        return preferencesFileXml.getLayersPreferences();
    }
    public void setLayerPreferences(ArrayList<LayerPreferencesEntry> layerPreferences)
    {
        preferencesFileXml.setLayerPreferences(layerPreferences);
        unsavedValues = true;
    }

    /**
     * Searches the layer entries in order and returns the first one whose ID equals the layer's
     * ID. Returns null both when there is no list and when no entry matches, so callers can tell
     * "no preference" apart from false.
     */
    public Boolean getVisibilityPreferenceForCertainLayer(InvekosLayer layer)
    {       
        ArrayList<LayerPreferencesEntry> layerPreferences = getLayerPreferences();
        if (layerPreferences == null)
        {
            return null;
        }
        for (LayerPreferencesEntry entry: layerPreferences)
        {
            if (entry.getID().equals(layer.getId()))
            {
               return entry.getVisibilityBoolean();
            }
        }
        return null;
    }
    
    /**
     * Unlike the visibility lookup, a missing entry gives false here instead of null.
     */
    public Boolean getFangenPreferenceForCertainLayer(InvekosLayer layer)
    {       
        LayerPreferencesEntry entry = getLayerPreferenceEntryById(layer.getId());
        if(entry == null)
        {
            return false;
        }
        else 
        {
            return entry.getFangenBoolean();
        }
    }
    
    public void loadConf() throws IOException
    {
        if(preferencesFileExists())
        {
            logger.info("Preferences-Datei existiert --> lese Datei ein.");

            FileReader fr = null;
   
            try
            {
                JAXBContext context = JAXBContext.newInstance(PreferencesFileXml.class);
                Unmarshaller um = context.createUnmarshaller();
                fr = new FileReader(config.getPreferencesFilePath());

                // DTDs and external entities are not resolved
                XMLInputFactory xif = XMLInputFactory.newFactory();
                xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

                preferencesFileXml = (PreferencesFileXml)um.unmarshal(xif.createXMLStreamReader(fr));
            }
            catch (Exception e)
            {
                // The error is only logged, so the object from before the call stays in place
                // (an empty object on a first load).
                logger.error("Fehler beim Einlesen der profil-xml-Datei!", e);
                if(preferencesFileXml == null)
                {
                    createPreferencesXmlFileDummy();
                }
            }
            finally
            {
                // A failure while closing is not caught, so it leaves through the declared
                // IOException.
                if(fr != null)
                {
                    fr.close();
                }
            }
        }
        else
        {
            logger.info("Preferences-Datei existiert nicht --> erzeuge neue Instanz die bei Anwendungsende in xml-Datei geschrieben werden kann.");
            // An empty object, with all values null, keeps the getters from failing until the file
            // is written at shutdown.
            createPreferencesXmlFileDummy();
        }
    }
    
    /**
     * Errors are logged and not passed on, so a failed save never reaches the caller.
     */
    public void writeConf() throws IOException
    {
        try
        {
            if(unsavedValues)
            {
                logger.info("Ungespeicherte Einstellungen vorhanden. --> Schreibe profil-xml-Datei...");
                String layerVisibility = preferencesFileXml.getLayerVisibility();
                logger.info("Layer-Sichtbarkeits-Einstellungen... Sichtbarkeit: '" + layerVisibility + "'");

                // A null mode makes this switch throw; the catch below logs it and no file is
                // written. A mode that matches no case skips the layer step, but the file is still
                // written.
                switch(layerVisibility)
                {
                    case "STANDARD":
                        logger.info("Visibility: STANDARD --> Lade Einstellungen aus layers.xml...");
                        setLayerVisibilitiesFromLayersXml();
                        break;
                        
                    case "INDIVIDUAL":
                        logger.info("Visibility: INDIVIDUAL --> Lade Einstellungen aus preferences-xml-Datei...");
                        setLayerVisibilitiesFromProfileFile();
                        break;
                        
                    case "RESTORE":
                        logger.info("Visibility: RESTORE --> _Lade Einstellungen aus preferences-xml-Datei...");
                        storeAllCurrentLayerVisibilities();
                        break;
                }

                writeFile();
            }
            else
            {
                logger.info("Keine ungespeicherten Einstellungen vorhanden. Visibility-Einstellungen RESTORE?");
                
                // RESTORE saves the current layer visibilities even when no setting changed. For
                // example, a user who only toggled layers on the map still gets those states
                // written.
                if("RESTORE".equals(preferencesFileXml.getLayerVisibility()))
                {
                    logger.info("Visibility = RESTORE --> speichere aktuelle Sichtbarkeiten");
                    storeAllCurrentLayerVisibilities();
                    writeFile();
                }
                else
                {
                    logger.info("Visibility ist nicht RESTORE --> schreibe nicht profil-xml-Datei!");
                }
            }
        }
        catch(Exception e)
        {
            logger.error("Fehler beim Schreiben der Layer-Visibility Einstellungen... Schreibe keine profil-xml-Datei.", e);
        }
    }
    
    /**
     * Any error is logged and then dropped, so writeConf cannot tell whether the file was written.
     */
    private void writeFile()
    {
        FileWriter fw = null;
           
        try
        {
            JAXBContext context = JAXBContext.newInstance(PreferencesFileXml.class);
            Marshaller m = context.createMarshaller();

            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // This sets the encoding named in the XML declaration that the marshaller writes.
            m.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");

            fw = new FileWriter(config.getPreferencesFilePath());
            m.marshal(preferencesFileXml, fw);
        }
        catch (Exception e)
        {
            logger.error("Fehler beim Schreiben der profil-xml-Datei!", e);
        }
        finally
        {
            if(fw != null)
            {
                try
                {
                    fw.close();
                }
                catch(IOException e)
                {
                    logger.error("Fehler beim Schließen des FileWriters!", e);
                }
            }
        }
    }
    
    /**
     * Registers the visibility each current-year layer reports itself, which is the STANDARD case.
     */
    private void setLayerVisibilitiesFromLayersXml() throws Exception
    {
        for (InvekosLayer layer: layerManager.getAntragsjahrLayers())
        {
            layerVisibility.addLayerVisibility(layer, layer.isVisible());
        }
    }
    
    private void setLayerVisibilitiesFromProfileFile() throws Exception
    {
        // Throws when there is no layer list; writeConf's catch then logs the error and skips the
        // write.
        for (LayerPreferencesEntry entry: getLayerPreferences())
        {
            logger.info("Setze Layer-Visibility-Eigenschaften für Layer '" + entry.getID() + "': " + entry.getVisibility());
            layerVisibility.addLayerVisibility(layerManager.getLayerByID(entry.getID()), entry.getVisibilityBoolean());
        }
    }
    
    /**
     * For each current-year layer that has a map layer, copies that map layer's visible state to
     * three places: LayerVisibility, the preference store under the name KulissenPreferences
     * derives for the layer, and the layer's entry through setLayerPreference. Layers without a
     * map layer are skipped and keep their old values.
     */
    public void storeAllCurrentLayerVisibilities() throws Exception
    {
        for(InvekosLayer invekosLayer: layerManager.getAntragsjahrLayers())
        {
            if(invekosLayer.getUdigLayer() != null)
            {
                boolean isVisible = invekosLayer.getUdigLayer().isVisible();
                String layerId = invekosLayer.getId();
                String storeName = kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(layerId);
                layerVisibility.addLayerVisibility(layerManager.getLayerByID(layerId), isVisible);
                store.setValue(storeName, isVisible);
                setLayerPreference(storeName, String.valueOf(isVisible), layerId);
            }
        }
    }
    
    public boolean preferencesFileExists()
    {
        return new File(config.getPreferencesFilePath()).exists();
    }
    
    /**
     * Uses the store name to decide which field of the layer's entry gets the value: the snapping
     * field or the visibility field. If the name is neither kind, an existing entry stays
     * unchanged, but a missing one is still added with only its ID.
     */
    public void setLayerPreference(String preferenceStoreName, String valueFromStore, String layerId)
    {
        LayerPreferencesEntry entry = getLayerPreferenceEntryById(layerId);
                   
        if(entry != null)
        {
            if(kulissenPreferences.isEntryForFangenPreference(preferenceStoreName))
            {
                // Changing an existing entry does not set unsavedValues.
                entry.setFangen(valueFromStore);
            }
            else if(kulissenPreferences.isEntryForVisibilityPreference(preferenceStoreName))
            {
                entry.setVisibility(valueFromStore);
            }               
        }
        else
        {
            LayerPreferencesEntry newEntry = new LayerPreferencesEntry();
            newEntry.setID(layerId);
            
            if(kulissenPreferences.isEntryForFangenPreference(preferenceStoreName))
            {
                newEntry.setFangen(valueFromStore);
            }
            else if(kulissenPreferences.isEntryForVisibilityPreference(preferenceStoreName))
            {
                newEntry.setVisibility(valueFromStore);
            }    
            
            // The list is read through the getter, so the new entry is added to the list the XML
            // object holds.
            if(getLayerPreferences() != null)
            {
                getLayerPreferences().add(newEntry);
            }
            else
            {
                // Example: with no list yet, a visibility value "true" for layer "A" creates the
                // list [A: visibility "true"]. setLayerPreferences also marks the state as
                // unsaved.
                ArrayList<LayerPreferencesEntry> preferencesList = new ArrayList<LayerPreferencesEntry>();
                preferencesList.add(newEntry);
                setLayerPreferences(preferencesList);
            }
        }   
    }
    
    /**
     * Linear search that returns the first entry whose ID equals layerId. Returns null for a
     * missing list, an empty list or no match. layerId must not be null.
     */
    private LayerPreferencesEntry getLayerPreferenceEntryById(String layerId)
    {
        ArrayList<LayerPreferencesEntry> layerPreferences = getLayerPreferences();
        
        if(layerPreferences != null && !layerPreferences.isEmpty())
        {
            for (LayerPreferencesEntry currentEntry: getLayerPreferences())
            {
                if (layerId.equals(currentEntry.getID()))
                {
                    return currentEntry;
                }
            }
        }
        
        return null;
    }

    /**
     * Maps preference store key names to the matching setter, so for example "Einrastradius" sets
     * the snapping radius. Any other name is ignored and nothing is marked unsaved.
     */
    public void setValue(String preferenceStoreEntryName, String valueFromStore)
    {
        switch(preferenceStoreEntryName)
        {
            case "LAYER_VISIBILITY":
                this.setLayerVisibility(valueFromStore);
                break;

            case "Einrastradius":
                this.setFangradius(valueFromStore);
                break;
            
            case "Einrasteinheit":
                this.setEinrasteinheit(valueFromStore);
                break;
                
            case "P_SNAP_OPERATION":
                this.setEinrastverhalten(valueFromStore);
                break;
                
            case "P_DISTANCE_ACTIVATION":
                this.setDistanceActivation(valueFromStore);
        }
    }
    
    /**
     * Replaces the current object with an empty one, so any values loaded before are lost.
     */
    public void createPreferencesXmlFileDummy()
    {
        preferencesFileXml = new PreferencesFileXml();
    }
}
