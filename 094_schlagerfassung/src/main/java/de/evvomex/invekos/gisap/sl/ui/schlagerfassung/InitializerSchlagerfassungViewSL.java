/*
 * Runs as an initializer registered in Activator and hands the Schlag table column initializer to
 * CommonAntragsschlagTabellenspaltenSetupSL, which adds the SL CodeA dropdown columns. Guice
 * injects the TabellenkopfSpaltenInitializer bound under the name "schlagtabellenspalten", so the
 * setups are added to that named binding.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public class InitializerSchlagerfassungViewSL implements Initializer {

    private final CommonAntragsschlagTabellenspaltenSetupSL schlagTabellenSetup;
    private final TabellenkopfSpaltenInitializer schlagSpaltenInitializer;
    private final LayerManager layerManager;

    @Inject
    public InitializerSchlagerfassungViewSL(CommonAntragsschlagTabellenspaltenSetupSL schlagTabellenSpaltenInitializer,
            @Named("schlagtabellenspalten") TabellenkopfSpaltenInitializer schlagSpaltenInitializer, LayerManager layerManager) {
        this.schlagTabellenSetup = schlagTabellenSpaltenInitializer;
        this.schlagSpaltenInitializer = schlagSpaltenInitializer;
        this.layerManager = layerManager;
    }

    @Override
    public void initialize() throws Exception {
        // The Schlag layer must exist by the time initialize runs; if getSchlagLayer() returns
        // null, this line throws NullPointerException.
        schlagTabellenSetup.addCommonTabellenspaltenSetups(schlagSpaltenInitializer, layerManager.getSchlagLayer().getUdigLayer());
    }
}
