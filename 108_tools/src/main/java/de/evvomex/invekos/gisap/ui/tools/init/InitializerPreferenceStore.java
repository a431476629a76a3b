/*
 * Fills the uDig edit plugin's preference store at startup. It reads from the preferences XML file
 * through PreferencesFile, or, when that file is absent, from the layer definitions the
 * LayerManager provides. With a file present, initialize copies the scalar snap settings, then
 * per-layer snap flags, then per-layer visibility chosen by the file's visibility mode. Visibility
 * is also recorded in the shared LayerVisibility object. Keys for per-layer settings come from
 * KulissenPreferences: by layer name for snap flags and by layer id for visibility.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerVisibility;
import de.evvomex.invekos.gisap.ui.tools.preferences.KulissenPreferences;
import de.evvomex.invekos.gisap.ui.tools.preferences.LayerPreferencesEntry;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;
import org.locationtech.udig.tools.edit.EditPlugin;

public class InitializerPreferenceStore implements Initializer {
    private final PreferencesFile preferencesFile;
    /**
     * The store is fetched once in the constructor, so EditPlugin must already be available when
     * Guice builds this object.
     */
    private final IPreferenceStore store;
    private final LayerManager layerManager;
    private final LayerVisibility layerVisibility;
    private final KulissenPreferences kulissenPreferences;
    private final Logger logger = Logger.getLogger(InitializerPreferenceStore.class);

    @Inject
    public InitializerPreferenceStore(PreferencesFile preferencesFile, LayerManager layerManager, LayerVisibility layerVisibility, KulissenPreferences kulissenPreferences) {
        this.preferencesFile = preferencesFile;
        this.layerManager = layerManager;
        this.layerVisibility = layerVisibility;
        this.kulissenPreferences = kulissenPreferences;
        this.store = EditPlugin.getDefault().getPreferenceStore();
    }

    @Override
    public void initialize() throws Exception {
        if (this.preferencesFile.preferencesFileExists()) {
            logger.info("Preferences-XML-Datei existiert. Lade die darin enthaltenen Einstellungen in den PreferenceStore...");
            // These five values are copied from the file with setValue. LAYER_VISIBILITY keeps the
            // mode string that the switch below reads again.
            this.store.setValue("LAYER_VISIBILITY", this.preferencesFile.getLayerVisibility());
            this.store.setValue("P_SNAP_OPERATION", this.preferencesFile.getEinrastverhalten());
            this.store.setValue("Einrasteinheit", this.preferencesFile.getEinrasteinheit());
            this.store.setValue("Einrastradius", this.preferencesFile.getFangradius());
            this.store.setValue("P_DISTANCE_ACTIVATION", this.preferencesFile.getDistanceActivation());
            logger.info("Setze Fangeinstellungen...");
            setFangenEinstellungen();
            logger.info("Setze Einstellungen bzgl. Layer-Sichtbarkeit...");
            // Any failure in the visibility branch is logged and replaced by the full default
            // load. This includes a NullPointerException from switching on a null mode string. The
            // default load also rewrites the snap flags of the Antragsjahr layers that were set
            // just above.
            try {
                String layerVisibility = this.preferencesFile.getLayerVisibility();
                switch (layerVisibility) {
                    case "STANDARD":
                        logger.info("Layer-Sichtbarkeit STANDARD --> lade Einstellungen aus layers.xml...");
                        this.loadVisibilityPreferencesFromLayersXml();
                        break;
                    // RESTORE and INDIVIDUAL share one path. Any other mode string falls to
                    // default and writes no visibility entries.
                    case "RESTORE":
                    case "INDIVIDUAL":
                        logger.info("Layer-Sichtbarkeit " + layerVisibility + " --> lade Einstellungen aus preferences-xml-Datei...");
                        this.loadVisibilityPreferencesFromFile();
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                logger.error("Fehler bei den Einstellungen bzgl. Layer-Sichtbarkeit! Lade default-Einstellungen.", e);
                this.loadDefaultPreferencesFromLayersXml();
            }
        } else {
            // Without a file, the five scalar settings are not written at all; only the per-layer
            // values and defaults are.
            logger.info("Preferences-XML-Datei existiert NICHT! Lade default-Einstellungen in den PreferenceStore...");
            this.loadDefaultPreferencesFromLayersXml();
        }
    }

    private void setFangenEinstellungen() {
        // Only layers shown in the tree whose id is not "luftbild" get a snap flag. For each one,
        // the file's value becomes the current value and the layer's own default becomes the store
        // default, so a reset to default falls back to the layer definition.
        Collection<InvekosLayer> nonLuftbildLayersShownTree = this.layerManager.getLayersForFilter(l -> l.getShowInTree() && !l.getId().equals("luftbild"));
        for (InvekosLayer layer : nonLuftbildLayersShownTree) {
            this.store.setValue(this.kulissenPreferences.getPreferenceStoreNameForFangenPreference(layer.getName()), this.preferencesFile
                    .getFangenPreferenceForCertainLayer(layer).booleanValue());
            this.store.setDefault(this.kulissenPreferences.getPreferenceStoreNameForFangenPreference(layer.getName()),
                    layer.getDefaultInPreferences());
        }
    }

    /**
     * For every Antragsjahr layer, records its visibility in LayerVisibility and sets both value
     * and default of its snap flag and its visibility entry from the layer definition. Current and
     * default therefore agree after this runs.
     */
    private void loadDefaultPreferencesFromLayersXml() throws Exception {
        for (InvekosLayer layer : this.layerManager.getAntragsjahrLayers()) {
            this.layerVisibility.addLayerVisibility(layer, layer.isVisible());
            this.store.setValue(this.kulissenPreferences.getPreferenceStoreNameForFangenPreference(layer.getName()),
                    layer.getDefaultInPreferences());
            this.store.setDefault(this.kulissenPreferences.getPreferenceStoreNameForFangenPreference(layer.getName()),
                    layer.getDefaultInPreferences());
            this.store.setValue(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(layer.getId()), layer.isVisible());
            this.store.setDefault(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(layer.getId()), layer.isVisible());
        }
    }

    /**
     * Handles visibility only; snap flags stay as setFangenEinstellungen wrote them. A failure for
     * one layer is logged, that layer is forced invisible as both value and default, and the loop
     * continues.
     */
    private void loadVisibilityPreferencesFromLayersXml() throws Exception {
        for (InvekosLayer layer : this.layerManager.getAntragsjahrLayers()) {
            try {
                this.layerVisibility.addLayerVisibility(layer, layer.isVisible());
                this.store.setValue(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(layer.getId()), layer.isVisible());
                this.store.setDefault(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(layer.getId()), layer.isVisible());
            } catch (Exception e) {
                logger.error("Fehler beim Laden der Sichtbarkeits-Einstellungen aus der layers.xml. Setzte Visibility auf 'false'.");
                this.layerVisibility.addLayerVisibility(layer, false);
                this.store.setValue(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(layer.getId()), false);
                this.store.setDefault(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(layer.getId()), false);
            }
        }
    }

    private void loadVisibilityPreferencesFromFile() throws Exception {
        // Only layers with an entry in the file get a visibility entry written here. Entries whose
        // id the LayerManager does not know are skipped with a log line.
        ArrayList<LayerPreferencesEntry> layerPreferences = this.preferencesFile.getLayerPreferences();
        for (LayerPreferencesEntry entry : layerPreferences) {
            InvekosLayer invekosLayer = this.layerManager.getLayerByID(entry.getID());
            if (invekosLayer != null) {
                this.layerVisibility.addLayerVisibility(invekosLayer, entry.getVisibilityBoolean());
                this.store.setValue(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(entry.getID()), entry
                        .getVisibilityBoolean());
                // The value comes from the file but the default comes from the layer definition.
                // For example, a layer visible by definition but saved as hidden is stored as
                // false with default true.
                this.store.setDefault(this.kulissenPreferences.getPreferenceStoreNameForVisibilityPreference(entry.getID()), invekosLayer.isVisible());
            } else {
                logger.info("InvekosLayer zur ID '" + entry.getID() + "' ist NULL --> überspringe den Eintrag!");
            }
        }
    }
}
