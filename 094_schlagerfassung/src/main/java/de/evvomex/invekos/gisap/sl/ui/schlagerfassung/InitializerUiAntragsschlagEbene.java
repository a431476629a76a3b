/*
 * Runs as an initializer registered in Activator and configures the first level of the
 * SchlagEbenenSwitcher. It links the uDig layer of LayerManager's Schlag layer with the injected
 * Antragsschlag level and the Antragsschlagerfassung view. It reads the same Schlag layer as
 * InitializerSchlagerfassungViewSL.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;

public class InitializerUiAntragsschlagEbene implements Initializer {

    private final SchlagEbenenSwitcher schlagEbeneSwitcher;
    private final LayerManager layerManager;
    private final SchlagEbene<Schlag> antragsschlagEbene;

    @Inject
    public InitializerUiAntragsschlagEbene(SchlagEbenenSwitcher schlagEbeneSwitcher, LayerManager layerManager, SchlagEbene<Schlag> antragsschlagEbene) {
        this.schlagEbeneSwitcher = schlagEbeneSwitcher;
        this.layerManager = layerManager;
        this.antragsschlagEbene = antragsschlagEbene;
    }

    @Override
    public void initialize() throws Exception {
        // The view is named by its full identifier literal, so renaming that view means changing
        // this string; if getSchlagLayer() returns null, this line throws NullPointerException.
        schlagEbeneSwitcher.configureEbene1(layerManager.getSchlagLayer().getUdigLayer(), antragsschlagEbene,
                "de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagerfassungView", false);
    }
}
