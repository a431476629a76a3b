/*
 * Only in the post-Änderungsphase, replaces the map tool permission checker with
 * PostAenderungsphaseMapToolPermissionChecker.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.ui.map.editor.InvekosMapToolPaletteFactory;

/**
 * Sets the map tool permission strategy for the post Änderungsphase.
 */
public class InitializerMapToolPalettePostAenderungsphase extends AbstractPostAenderungsphaseInitializer {
    @Inject
    public InitializerMapToolPalettePostAenderungsphase(Antragsphasen antragsphasen) {
        super(antragsphasen);
    }

    @Override
    protected void performInitialization() throws Exception {
        // Uses the same static setter as InitializerMapToolPaletteAenderungsphase; a new checker
        // instance is created on every run.
        InvekosMapToolPaletteFactory.setMapToolPermissionChecker(new PostAenderungsphaseMapToolPermissionChecker());
    }
}
