/*
 * Creates the files the planning level keeps its plots in. initialize makes the planning shapefile
 * directory. It then creates an empty planning Schlag shapefile with the planning feature type. It
 * also creates an empty shapefile for application plots deleted in planning, using the schema of
 * the application Schlag feature store.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureTypeProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

public class InitializerPlanungsschlagShapefiles implements Initializer {

	private final FeatureStoreProvider featureStoreProvider;
    private final ShapefileUtil shapefileUtil;
	private final FileUtil fileUtil;
	private final FileProviderPlanung fileProviderPlanung;
	private final FeatureTypeProviderPlanung featureTypeProvider;

	@Inject
	public InitializerPlanungsschlagShapefiles(FeatureStoreProvider featureStoreProvider,
			ShapefileUtil shapefileUtil,
			FileUtil fileUtil,
			FileProviderPlanung fileProviderPlanung,
			FeatureTypeProviderPlanung featureTypeProvider) {
		super();
		this.featureStoreProvider = featureStoreProvider;
		this.shapefileUtil = shapefileUtil;
		this.fileUtil = fileUtil;
		this.fileProviderPlanung = fileProviderPlanung;
		this.featureTypeProvider = featureTypeProvider;
	}

	@Override
	public void initialize() throws Exception {
		// The directory is made first, before either shapefile is created.
		fileUtil.mkdir(fileProviderPlanung.getPlanungsschlagShapefileDir());
		// The planning shapefile uses the feature type from the planning feature type provider.
		shapefileUtil.createEmptyShapefile(featureTypeProvider.getPlanungsschlagFeatureType(),
				fileProviderPlanung.getPlanungsschlagShapefileAbsolutePath());
		// This shapefile takes its schema from the application Schlag feature store, so that store
		// must already be available, and the file's layout matches application plots, not planning
		// plots.
		shapefileUtil.createEmptyShapefile(featureStoreProvider.getSchlagFeatureStore().getSchema(),
				fileProviderPlanung.getAntragsschlaegeDeletedInPlanungShapefileAbsolutePath());
	}

}
