/*
 * Hooks the handling of too-small Schläge into the running application. The detector listens for
 * changes on the Schlag feature store. A ZuKleineSchlaegeDeleteTrigger on the active map's edit
 * manager lets the deletor act at commit and rollback. Because the deletor is a Guice singleton,
 * the trigger works on the same remembered IDs that other injected users fill.
 */
package de.evvomex.invekos.gisap.sl.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.commands.edit.ZuKleineSchlaegeDeletor;
import de.evvomex.invekos.gisap.sl.commands.edit.ZuKleineSchlaegeDetector;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerZuKleineSchlaegeLoeschen implements Initializer{

    private final ZuKleineSchlaegeDetector zuKleineSchlaegeDetector;
    private final ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor;
    private final FeatureStoreProvider featureStoreProvider;

    @Inject
    public InitializerZuKleineSchlaegeLoeschen(ZuKleineSchlaegeDetector zuKleineSchlaegeDetector, ZuKleineSchlaegeDeletor zuKleineSchlaegeDeletor, FeatureStoreProvider featureStoreProvider) {
        this.zuKleineSchlaegeDetector = zuKleineSchlaegeDetector;
        this.zuKleineSchlaegeDeletor = zuKleineSchlaegeDeletor;
        this.featureStoreProvider = featureStoreProvider;
    }

    @Override
    public void initialize() throws Exception {

        featureStoreProvider.getSchlagFeatureStore().addGISAPFeatureListener(zuKleineSchlaegeDetector);
        // An active map must exist when this runs. Only that map's edit manager gets the trigger.
        ApplicationGIS.getActiveMap().getEditManager().addListener(new ZuKleineSchlaegeDeleteTrigger(zuKleineSchlaegeDeletor));
    }
}
