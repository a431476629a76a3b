/*
 * Deletes the shapefile for manually taking over the previous year's planning during
 * initialization, but only when no marker says that planning was already taken over. The path
 * comes from the planning file provider. The marker check runs first, so the shapefile lookup
 * happens only when the marker is absent, and deletion happens only when the lookup finds the
 * shapefile.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.VorjahresplanungUebernommenMarkerfile;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

public class InitializerRemoveManuelleUebernahmeVorjahresplanungShapefile implements Initializer {
    private final VorjahresplanungUebernommenMarkerfile planungUebernommenMarkerfile;
    private final ShapefileUtil shapefileUtil;
    private final FileProviderPlanung fileProvider;

    @Inject
    public InitializerRemoveManuelleUebernahmeVorjahresplanungShapefile(
            VorjahresplanungUebernommenMarkerfile planungUebernommenMarkerfile,
            ShapefileUtil shapefileUtil,
                                                                        FileProviderPlanung fileProvider) {
        this.planungUebernommenMarkerfile = planungUebernommenMarkerfile;
        this.shapefileUtil = shapefileUtil;
        this.fileProvider = fileProvider;
    }

    @Override
    public void initialize() throws Exception {
        String manuelleUebernahmeShapefilePath = fileProvider.getManuelleUebernahmeVorjahresplanungShapefile();
        // Both conditions must hold. If the marker exists, the shapefile is kept. If no shapefile
        // exists at the path, no delete is attempted.
        if (!planungUebernommenMarkerfile.exists() && shapefileUtil.shapefileExists(manuelleUebernahmeShapefilePath)) {
            shapefileUtil.deleteShapefile(manuelleUebernahmeShapefilePath);
        }
    }
}
