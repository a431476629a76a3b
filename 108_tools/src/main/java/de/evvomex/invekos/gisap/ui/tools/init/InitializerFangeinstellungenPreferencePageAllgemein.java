/*
 * Hands the Guice-injected LayerManager and KulissenPreferences to
 * FangeinstellungenPreferencePageAllgemein through its static injectDependencies method when
 * initialize runs. The page class therefore holds these objects only after this initializer has
 * executed.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.tools.preferences.FangeinstellungenPreferencePageAllgemein;
import de.evvomex.invekos.gisap.ui.tools.preferences.KulissenPreferences;

public class InitializerFangeinstellungenPreferencePageAllgemein implements Initializer {
    private final LayerManager layerManager;
    private final KulissenPreferences kulissenPref;

    @Inject
    public InitializerFangeinstellungenPreferencePageAllgemein(LayerManager layerManager, KulissenPreferences kulissenPref) {
        this.layerManager = layerManager;
        this.kulissenPref = kulissenPref;
    }

    @Override
    public void initialize() throws Exception {
        FangeinstellungenPreferencePageAllgemein.injectDependencies(this.layerManager, this.kulissenPref);
    }
}
