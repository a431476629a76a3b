/*
 * Runs the ShapefileUtil header check and correction on the Antragsschlag shapefile in both piData
 * and piOrig, using the fixed part name from PiSpecificFileNames. The singleton is shared by
 * InitializerPiDaten and the precheck digestion listener.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

/**
 * Repariert die Schlag-Shapedatei, unabhängig davon, ob sie in piData
 * oder piOrig liegt.
 *
 */
@Singleton
public class SchlagShapefileRepairTool {
	
	private final SessionInfoContainer sessionInfo;
	private final ShapefileUtil shapefileUtil;
	private final PiSpecificFileNames piSpecificFileNames;


	@Inject
	public SchlagShapefileRepairTool(SessionInfoContainer sessionInfo,
			ShapefileUtil shapefileUtil,
			PiSpecificFileNames piSpecificFileNames) {
		this.sessionInfo = sessionInfo;
		this.shapefileUtil = shapefileUtil;
		this.piSpecificFileNames = piSpecificFileNames;
	}


	public void repairSchlagShapefiles() {
		repairSchlagShapefileInDirectory(sessionInfo.getPiDataDir());
		repairSchlagShapefileInDirectory(sessionInfo.getPiOrigDataDir());
	}
	
	
	private void repairSchlagShapefileInDirectory(String absolutePathToDirectory) {
		// The fixed part name is read on every call, so a value set earlier by
		// InitializerFileProviderAsDigital is picked up if that initializer ran before the repair.
		shapefileUtil.checkAndCorrectInvalidHeaders(absolutePathToDirectory, piSpecificFileNames.getAntragsschlagShapefileFixedPart());
	}
	
}
