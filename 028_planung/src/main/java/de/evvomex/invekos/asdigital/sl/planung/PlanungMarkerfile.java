/*
 * Reports whether a ".planung" marker file exists in the session's data directory, testing the
 * path through the file utility.
 */
package de.evvomex.invekos.asdigital.sl.planung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

public class PlanungMarkerfile {

	private static final String MARKERFILE = ".planung";

	private SessionInfoContainer sessionInfoContainer;
	private FileUtil fileUtil;

	@Inject
	public PlanungMarkerfile(SessionInfoContainer sessionInfoContainer, FileUtil fileUtil) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileUtil = fileUtil;
	}

	private String getPathToPlanungsMarkerfile() {
		return sessionInfoContainer.getPiDataDir();
	}

	/**
	 * The directory string is joined to the marker name with no separator, so the file is only
	 * found inside the directory if getPiDataDir already ends with one.
	 */
	public boolean doesPlanungsMarkerfileExist() {
		return fileUtil.exists(getPathToPlanungsMarkerfile() + MARKERFILE);
	}
}
