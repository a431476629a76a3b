/*
 * Sets uDig editing and selection preferences at startup. The edit plugin store gets three boolean
 * defaults, plus a P_DISTANCE_ACTIVATION value taken from the preferences file if one exists and
 * from AppConfiguration otherwise. A listener then writes later changes of that key back to the
 * file, and the store is saved. The project plugin store gets two fixed selection colour values.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.locationtech.udig.project.internal.ProjectPlugin;
import org.locationtech.udig.tools.edit.EditPlugin;

public class InitializerUdigUITools implements Initializer {
    private static final Logger logger = Logger.getLogger(InitializerUdigUITools.class);
    private final AppConfiguration appConfig;
    private PreferencesFile prefFile;

    @Inject
    public InitializerUdigUITools(AppConfiguration appConfig, PreferencesFile prefFile) {
        this.appConfig = appConfig;
        this.prefFile = prefFile;
    }

    @Override
    public void initialize() throws Exception {
        this.enableAdvancedEditing();
        this.setPolygonLineStyle();
    }

    private void enableAdvancedEditing() {
        IPreferenceStore store = EditPlugin.getDefault().getPreferenceStore();
        store.setDefault("P_ADVANCED_ACTIVE", true);
        store.setDefault("P_FILL_POLYGONS", false);
        store.setDefault("P_HIDE_SELECTED_FEATURES", true);

        if (this.prefFile.preferencesFileExists()) {
            logger.info("profil.xml-Datei vorhanden ==> P_DISTANCE_ACTIVATION auf den dort gespeicherten Wert setzen!");
            // The value is set before the listener below is attached, so this startup write is not
            // echoed back into the preferences file.
            store.setValue("P_DISTANCE_ACTIVATION", this.prefFile.getDistanceActivation());
        } else {
            logger.info("keine profil.xml-Datei vorhanden ==> P_DISTANCE_ACTIVATION auf Default-Wert (in appConf) setzen!");
            store.setValue("P_DISTANCE_ACTIVATION", this.appConfig.isInitialValueDistanceActivation());
        }

        store.addPropertyChangeListener(new IPropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                if (event.getProperty().equals("P_DISTANCE_ACTIVATION")) {
                    // The new value is passed on in its toString form; for example, Boolean.TRUE
                    // arrives as "true".
                    prefFile.setDistanceActivation(event.getNewValue().toString());
                }
            }
        });
        // The cast expects the edit plugin store to be a ScopedPreferenceStore. A
        // ClassCastException would leave initialize, since only an IOException from save is
        // caught.
        ScopedPreferenceStore scopedStore = (ScopedPreferenceStore) store;

        try {
            scopedStore.save();
        } catch (IOException e) {
            logger.error("enableAdvancedEditing", e);
        }
    }

    private void setPolygonLineStyle() {
        IPreferenceStore store = ProjectPlugin.getPlugin().getPreferenceStore();
        // Written with setValue rather than setDefault, so these colours replace any stored choice
        // on every start.
        store.setValue("P_SELECTION_COLOR", "0,204,204");
        store.setValue("P_SELECTION2_COLOR", "0,0,0");
    }
}
