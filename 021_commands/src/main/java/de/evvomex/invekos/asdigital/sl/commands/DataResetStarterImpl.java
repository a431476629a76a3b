/*
 * Pairs the Schlag and Korrekturhinweis feature stores with the shapefiles used to reset them, and
 * verifies the checksums of the original PI data directory. The constructor only forwards
 * collaborators to DataResetStarter. Both methods read the inherited fields fileProvider,
 * featureStoreProvider, sessionInfoContainer and cst.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.commands.DataResetStarter;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureStore;

/**
 * Descendant of DataResetStarter. Provides the Schlag and Korrekturhinweis shapefiles for the reset and checks the check sums.
 *
 */
@Singleton
public class DataResetStarterImpl extends DataResetStarter {

	private final Logger logger = Logger.getLogger(DataResetStarterImpl.class);

	@Inject
	public DataResetStarterImpl(FileProvider fileprovider, MessageBoxCreator mbox, CheckSumTool cst, SessionInfoContainer sessionInfoContainer,
			FeatureStoreProvider featureStoreProvider) {
		super(fileprovider, mbox, cst, sessionInfoContainer, featureStoreProvider);
	}

	/**
	 * Scans the reset files case-sensitively. If several files match, the last match wins. A name
	 * containing both words is taken for both roles. Example: "schlag.shp", "schlag.dbf" and
	 * "korrektur.shp" give two entries. If only "schlag.shp" is present, the map is empty.
	 */
	@Override
	public HashMap<SimpleFeatureStore, File>

	getFeatureStores() {
		HashMap<SimpleFeatureStore, File> resetData = new HashMap<>();
		File fileForSchlag = null;
		File fileForKorrektur = null;
		for (File file : fileProvider.getFilesForReset()) {
			String name = file.getName();
			if (name.contains("schlag") && name.endsWith(".shp")) {
				fileForSchlag = file;
			}
			if (name.contains("korrektur") && name.endsWith(".shp")) {
				fileForKorrektur = file;
			}
		}
		// Both stores are added or neither is, so callers never get a half-filled map.
		if (fileForSchlag != null && fileForKorrektur != null) {
			resetData.put(featureStoreProvider.getSchlagFeatureStore(), fileForSchlag);
			resetData.put(featureStoreProvider.getKorrekturhinweisFeatureStore(), fileForKorrektur);
		}
		return resetData;
	}

	/**
	 * Returns the digest check result for the original PI data directory. An IOException is logged
	 * and reported as false instead of being thrown.
	 */
	protected boolean checkChecksums() {
		String origShpDir = sessionInfoContainer.getPiOrigDataDir();
		boolean checkSumsOk;
		try {
			checkSumsOk = cst.checkPIMessageDigests(new File(origShpDir));
			return checkSumsOk;
		} catch (IOException e) {
			logger.error("Fehler bei der Checksummenpr\u00fcfung!", e);
			return false;
		}
	}
}
