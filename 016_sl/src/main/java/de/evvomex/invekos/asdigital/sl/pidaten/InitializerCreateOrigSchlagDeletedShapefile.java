/*
 * Initializer that creates an empty deleted-Schlag shapefile at the piOrig path. It reuses the
 * schema of the current Schlag feature store, so both files share the same attribute layout.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.PiSpecificShapefiles;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

public class InitializerCreateOrigSchlagDeletedShapefile implements Initializer {
	
	private final FeatureStoreProvider featureStoreProvider;
	private final PiSpecificShapefiles piShapefiles;
	private final ShapefileUtil shapefileUtil;

	@Inject
	public InitializerCreateOrigSchlagDeletedShapefile(FeatureStoreProvider featureStoreProvider,
	PiSpecificShapefiles piShapefiles,
	ShapefileUtil shapefileUtil) {
		this.featureStoreProvider = featureStoreProvider;
		this.piShapefiles = piShapefiles;
		this.shapefileUtil = shapefileUtil;
	}

	@Override
	public void initialize() throws Exception {
		// Called unconditionally on every initialization; what happens to an existing file at that
		// path is left to ShapefileUtil.
		shapefileUtil.createEmptyShapefile( 
				featureStoreProvider.getSchlagFeatureStore().getSchema(),
				piShapefiles.getDeletedSchlagShapefileOrigPath());
		
	}

}
