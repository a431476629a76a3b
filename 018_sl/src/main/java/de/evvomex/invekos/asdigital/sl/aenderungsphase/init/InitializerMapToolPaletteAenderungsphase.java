/*
 * Installs the Änderungsphase permission checker on the map tool palette factory when the
 * inherited base runs performInitialization.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.ui.map.editor.InvekosMapToolPaletteFactory;

/**
 * Sets the permission strategy for map tools in the Änderungsphase.
 */
public class InitializerMapToolPaletteAenderungsphase extends AbstractAenderungsphaseInitializer {

    @Inject
    public InitializerMapToolPaletteAenderungsphase(Antragsphasen antragsphasen) {
        super(antragsphasen);
    }

    @Override
    public void performInitialization() throws Exception {
        // The setter is static, so the checker is held by the factory class and not by an
        // instance. InitializerMapToolPalettePostAenderungsphase calls the same setter with its
        // own checker.
        InvekosMapToolPaletteFactory.setMapToolPermissionChecker(new AenderungsphaseMapToolPermissionChecker());
    }
}
