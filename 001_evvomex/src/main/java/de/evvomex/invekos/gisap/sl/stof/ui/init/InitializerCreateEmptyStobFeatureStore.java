/*
 * Makes sure the logged-in user's STOB shapefile exists. It counts files matching stob_pi* in the
 * PI data directory, and if there are fewer than three it writes an empty shapefile with the dummy
 * STOB schema. Activator registers it at Integer.MAX_VALUE - 4 so the file is in place for the FNN
 * map.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureTypeProviderStob;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;

public class InitializerCreateEmptyStobFeatureStore implements Initializer {

	private final FeatureTypeProviderStob featureTypeProvider;
	private final SessionInfoContainer sessionInfoContainer;
	private final ShapefileUtil shapefileWriter;

	@Inject
	public InitializerCreateEmptyStobFeatureStore(FeatureTypeProviderStob featureTypeProvider, SessionInfoContainer sessionInfoContainer, ShapefileUtil shapefileWriter) {
		this.featureTypeProvider = featureTypeProvider;
		this.sessionInfoContainer = sessionInfoContainer;
		this.shapefileWriter = shapefileWriter;
	}

	@Override
	public void initialize() throws Exception {
		Collection<File> stobFiles = getStobFilesForLoggedInUser();
		// A shapefile is made of several companion files (.shp, .shx, .dbf and more), so fewer
		// than three matches counts as missing. For example, a lone stob_pi.dbf gives size 1 and
		// triggers creation.
		if (stobFiles.size() < 3) {
			createStobShapefile();
		}
	}

	private Collection<File> getStobFilesForLoggedInUser() {
		// A null directory filter makes FileUtils list only the top level, without descending into
		// subdirectories.
		return FileUtils.listFiles(new File(sessionInfoContainer.getPiDataDir()), new WildcardFileFilter("stob_pi*"), null);
	}

	private void createStobShapefile() throws IOException {
		String shapefileName = "stob_pi" + sessionInfoContainer.getFilesystemId() + ".shp";
		// The path is built by plain concatenation, so getShpDir() must end with a separator. The
		// copy in the original-shapefile directory is written only if that directory already
		// exists; it is never created here.
		shapefileWriter.createEmptyShapefile(featureTypeProvider.getDummyStobSchema(), sessionInfoContainer.getShpDir() + shapefileName);
		if (new File(sessionInfoContainer.getOrigShpDir()).exists()) {
			shapefileWriter.createEmptyShapefile(featureTypeProvider.getDummyStobSchema(), sessionInfoContainer.getOrigShpDir() + shapefileName);
		}
	}

}
