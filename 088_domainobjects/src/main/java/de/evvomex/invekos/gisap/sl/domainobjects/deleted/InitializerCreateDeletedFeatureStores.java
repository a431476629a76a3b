/*
 * Initializer that writes empty shapefiles to hold deleted Schlag and Korrekturhinweis features.
 * Each file gets the schema of the matching live feature store, so deleted features keep the
 * attribute layout of live ones. The file is written at the absolute path that
 * PiSpecificShapefiles supplies.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.deleted;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.PiSpecificShapefiles;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import org.opengis.feature.simple.SimpleFeatureType;

public class InitializerCreateDeletedFeatureStores implements Initializer {

	private final FeatureStoreProvider featureStoreProvider;
	private final PiSpecificShapefiles piShapefiles;
	private final ShapefileUtil shapefileUtil;

	@Inject
	public InitializerCreateDeletedFeatureStores(PiSpecificShapefiles piShapefiles,
		FeatureStoreProvider featureStoreProvider, ShapefileUtil shapefileUtil) {

		this.piShapefiles = piShapefiles;
		this.featureStoreProvider = featureStoreProvider;
		this.shapefileUtil = shapefileUtil;
	}

	@Override
	public void initialize() throws Exception {
		// The schema is read from the live store, so that store must be available before this
		// runs, and a schema change there carries over to the deleted file.
		SimpleFeatureType schlagType = featureStoreProvider.getSchlagFeatureStore().getSchema();
		shapefileUtil.createEmptyShapefile(schlagType, piShapefiles.getDeletedSchlagShapefileAbsolutePath());

		SimpleFeatureType korrekturhinweisType = featureStoreProvider.getKorrekturhinweisFeatureStore().getSchema();
		shapefileUtil.createEmptyShapefile(korrekturhinweisType,
			piShapefiles.getDeletedKorrekturhinweisShapefileAbsolutePath());
	}
}
