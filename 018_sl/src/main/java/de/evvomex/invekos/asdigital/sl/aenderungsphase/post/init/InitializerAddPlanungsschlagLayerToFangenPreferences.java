/*
 * Only in the post-Änderungsphase, registers the Planschlag layer from LayerProviderPlanung as an
 * entry on the general Fangeinstellungen preference page.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.gisap.ui.tools.preferences.FangeinstellungenPreferencePageAllgemein;

/**
 * Adds the planungsschlag layer to the layer set of the fangen preferences.
 */
public class InitializerAddPlanungsschlagLayerToFangenPreferences extends AbstractPostAenderungsphaseInitializer {

    private LayerProviderPlanung layerProviderPlanung;

    @Inject
    public InitializerAddPlanungsschlagLayerToFangenPreferences(Antragsphasen antragsphasen,
                                                                LayerProviderPlanung layerProviderPlanung) {
        super(antragsphasen);
        this.layerProviderPlanung = layerProviderPlanung;
    }

    @Override
    protected void performInitialization() throws Exception {
        // The entry is added through a static method, so it is kept on the preference page class.
        // The layer is fetched from the provider at this point and is not stored by this
        // initializer.
        FangeinstellungenPreferencePageAllgemein.addEntryForLayer(layerProviderPlanung.getPlanschlagInvekosLayer());
    }
}
