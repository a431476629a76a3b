/*
 * Wires crash protection into the active map. It registers the Schlag and Korrekturhinweis feature
 * stores with CrashOnSaveRecovery, whose PRE_COMMIT handler writes recovery copies of exactly the
 * registered stores. It then subscribes both the detector and the recovery object to the map's
 * edit manager.
 */
package de.evvomex.invekos.gisap.datalossprotection.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveDetector;
import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveRecovery;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.IEditManager;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerDatalossProtection implements Initializer {

    private final CrashOnSaveRecovery crashOnSaveRecovery;
    private final CrashOnSaveDetector crashOnSaveDetector;
    private final FeatureStoreProvider featureStoreProvider;

    @Inject
    public InitializerDatalossProtection(CrashOnSaveRecovery crashOnSaveRecovery,
            CrashOnSaveDetector crashOnSaveDetector, FeatureStoreProvider featureStoreProvider) {
        this.crashOnSaveRecovery = crashOnSaveRecovery;
        this.featureStoreProvider = featureStoreProvider;
        this.crashOnSaveDetector = crashOnSaveDetector;
    }

    @Override
    public void initialize() throws Exception {
        // Stores must be registered before the first commit event, or their data is missing from
        // the recovery files. Each call appends, so running initialize twice registers every store
        // twice.
        crashOnSaveRecovery.registerFeatureStoreForRecovery(featureStoreProvider.getSchlagFeatureStore());
        crashOnSaveRecovery.registerFeatureStoreForRecovery(featureStoreProvider.getKorrekturhinweisFeatureStore());

        // Requires an active map when this runs; the listeners are bound to this map's edit
        // manager only.
        IEditManager editManager = ApplicationGIS.getActiveMap().getEditManager();
        editManager.addListener(crashOnSaveDetector);
        editManager.addListener(crashOnSaveRecovery);
    }
}
