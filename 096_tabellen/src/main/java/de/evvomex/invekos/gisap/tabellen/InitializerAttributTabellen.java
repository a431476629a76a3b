/*
 * Initializer, built by Guice, that loads the Schlagtabelle and Korrekturtabelle column
 * configurations from the XML paths given by IvkGISConfigFiles, then writes fixed selection
 * colours into the uDig project preference store and saves them. Both tables are @Singleton, so
 * the loaded configuration is seen by every class that receives them from the same injector.
 */
package de.evvomex.invekos.gisap.tabellen;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.locationtech.udig.project.internal.ProjectPlugin;

public class InitializerAttributTabellen implements Initializer{

    private final Logger logger = Logger.getLogger(getClass());

    private final Schlagtabelle schlagtabelle;
    private final Korrekturtabelle korrekturtabelle;

    private final IvkGISConfigFiles ivkGisConfigFiles;

    @Inject
    public InitializerAttributTabellen(Schlagtabelle schlagtabelle, Korrekturtabelle korrekturtabelle, IvkGISConfigFiles ivkGISConfigFiles) {
        this.schlagtabelle = schlagtabelle;

        this.korrekturtabelle = korrekturtabelle;

        this.ivkGisConfigFiles = ivkGISConfigFiles;
    }

    @Override
    public void initialize() throws Exception{

        // The tables load first; an exception from loading propagates out of initialize, so in
        // that case the colours are not set.
        loadTabellenConfig();
        setBackgroundColorOfSelectedRowInTable();
    }

    private void loadTabellenConfig() throws Exception {
        // Schlagtabelle is loaded before Korrekturtabelle; if the first load throws, the second is
        // never attempted.
        schlagtabelle.loadInstanceOfInternalTabelle(ivkGisConfigFiles.getSchlagTabellePath());
        korrekturtabelle.loadInstanceOfInternalTabelle(ivkGisConfigFiles.getKorrekturTabellePath());
    }

    private void setBackgroundColorOfSelectedRowInTable() {
        // Setzt die Selektionsfarben der Tabelle im uDig-Preference-Store und speichert sie.
        IPreferenceStore preferenceStore = ProjectPlugin.getPlugin().getPreferenceStore();
        // Both the default and the current value are set, so the colour applies now and also after
        // the preferences are reset to defaults.
        PreferenceConverter.setDefault(preferenceStore, "P_SELECTION2_COLOR", new RGB(0, 204, 204));
        PreferenceConverter.setValue(preferenceStore, "P_SELECTION2_COLOR", new RGB(0, 204, 204));

        PreferenceConverter.setDefault(preferenceStore, "P_SELECTION_COLOR", new RGB(255, 255, 255));
        PreferenceConverter.setValue(preferenceStore, "P_SELECTION_COLOR", new RGB(255, 255, 255));


        // The cast requires the plugin's store to be a ScopedPreferenceStore, whose save persists
        // the values set above; a failing save is only logged.
        ScopedPreferenceStore scopedStore = (ScopedPreferenceStore) preferenceStore;

        try {
            scopedStore.save();
        } catch (IOException e) {
            logger.error("setSelectionColors", e);
        }
    }
}
