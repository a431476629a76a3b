/*
 * Guice wiring for the planning infrastructure. It requests static injection into
 * PlanungsebeneAktivierbar and provides two singleton PlanbareSchlaege2020Info instances that
 * differ only in the shapefile path they read.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

public class PlanungInfrastructureGuiceModule extends AbstractModule {

	protected void configure() {
		super.requestStaticInjection(PlanungsebeneAktivierbar.class);
	}
	
	/**
	 * This unqualified binding reads the shared planbar2020.shp from the global Kulissen
	 * directory.
	 */
	@Provides @Singleton
    private PlanbareSchlaege2020Info retrieveGlobalPlanbarInfo(ShapefileUtil shapefileUtil, FileProviderPlanung fileProvider, FeatureFilterCreator filterCreator, FileUtil fileUtil) {
        return new PlanbareSchlaege2020Info(shapefileUtil, fileProvider.getPlanbar2020ShapefileAbsolutePath(), filterCreator, fileUtil);
    }

    @Provides @ASSpezifisch @Singleton
    private PlanbareSchlaege2020Info retrievePiSpecificPlanbareSchlaegeInfo(ShapefileUtil shapefileUtil, FileProviderPlanung fileProvider, FeatureFilterCreator filterCreator, FileUtil fileUtil) {
        return new PlanbareSchlaege2020Info(shapefileUtil, fileProvider.getPlanbarPiSpecificShapefileAbsolutePath(), filterCreator, fileUtil);
    }
}
