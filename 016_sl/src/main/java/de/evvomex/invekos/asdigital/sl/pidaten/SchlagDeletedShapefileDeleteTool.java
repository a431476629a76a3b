/*
 * Holds a request flag and the action for emptying the deleted-Schlag shapefile.
 * InitializerSchlagDeletedShapefileManager reads the flag, calls removeSchlagDeletedShapefile and
 * resets it. Removal hands the deleted-Schlag feature store to FeatureStoreDeletionTool and is
 * skipped when the file is absent.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.util.FeatureStoreDeletionTool;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.shapefile.PiSpecificShapefiles;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureStore;

/**
 * Singleton scope lets a flag set by one component be seen by the initializer that reads it. A
 * separate instance per injection would start at false and never see the request.
 */
@Singleton
public class SchlagDeletedShapefileDeleteTool {

	private final static Logger logger = Logger.getLogger(SchlagDeletedShapefileDeleteTool.class);

	/**
	 * Defaults to false, so nothing is removed until a caller sets it.
	 */
	private boolean removeSchlagDeletedShapefile;
	private final FeatureStoreDeletionTool featureStoreDeletionTool;
	private final FileUtil fileUtil;
	private final FeatureStoreProviderSL featureStoreProvider;
	private final PiSpecificShapefiles piSpecShpFiles;

	@Inject
	public SchlagDeletedShapefileDeleteTool(FeatureStoreDeletionTool featureStoreDeletionTool,
			FileUtil fileUtil,
			FeatureStoreProviderSL featureStoreProvider,
			PiSpecificShapefiles piSpecShpFiles) {
		this.featureStoreDeletionTool = featureStoreDeletionTool;
		this.fileUtil = fileUtil;
		this.featureStoreProvider = featureStoreProvider;
		this.piSpecShpFiles = piSpecShpFiles;
	}


	public void setRemoveSchlagDeletedShapefile(boolean removeSchlagDeletedShapefile) {
		this.removeSchlagDeletedShapefile = removeSchlagDeletedShapefile;
	}


	public boolean mustSchlagDeletedShapefileBeRemoved() {
		return removeSchlagDeletedShapefile;
	}


	public void removeSchlagDeletedShapefile() throws IOException {
		String deletedSchlagShapefileAbsolutePath = piSpecShpFiles.getDeletedSchlagShapefileAbsolutePath();

		// The existence check comes first, so no feature store is requested when the file does not
		// exist, and the call then does nothing.
		if (fileUtil.exists(deletedSchlagShapefileAbsolutePath) ) {	

			logger.info("Deleting contents of schlagDeletedShapefile "  + deletedSchlagShapefileAbsolutePath);
			
			SimpleFeatureStore deletedSchlagStore = featureStoreProvider.getDeletedSchlagStore();
			featureStoreDeletionTool.deleteFeatureStoreContents(deletedSchlagStore);
		}
	}

}
