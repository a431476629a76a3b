/*
 * Builds file paths for master data. The plausibility ("pruef") and "cirali" source files lie
 * under the config home in ifk/stammdaten, in the subfolder "heimat" or "other" depending on
 * whether the applicant is a home applicant, and their file names carry the application year.
 * getPruefPiPath returns the per-user data directory from the file manager with a trailing
 * separator.
 */
package de.evvomex.invekos.stammdaten.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;

public class StammdatenFileProvider {

	private IvkGISConfigFiles ivkGisConfigFiles;

	private Antragsteller antragsteller;

	private SessionInfoContainer sessionInfoContainer;

	private IvkGISFileManager fileManager;

	@Inject
	public StammdatenFileProvider(IvkGISConfigFiles ivkGisConfigFiles, Antragsteller antragsteller,
			SessionInfoContainer sessionInfoContainer, IvkGISFileManager fileManager) {
		this.ivkGisConfigFiles = ivkGisConfigFiles;
		this.antragsteller = antragsteller;
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileManager = fileManager;
	}

	public String getPruefSourcePath() {

		String subdir = "";

		if (antragsteller.isHeimatAntragsteller()) {
			subdir = "heimat";
		} else {
			subdir = "other";
		}

		// For example, with config home "/cfg/", a home applicant and application year N, this
		// yields "/cfg/ifk/stammdaten/heimat/SD_Plausis_N.pruef".
		return getStammdatenDirectory() + subdir + File.separator + "SD_Plausis_" + sessionInfoContainer.getAntragsJahr() + ".pruef";
	}

	public String getPruefPiPath() {

		String piDir = fileManager.getPiDataDir(sessionInfoContainer.getFilesystemId(),sessionInfoContainer.getAntragsJahr());

		return piDir + File.separator;
	}

	public String getCiraliSourcePath() {

		String subdir = "";

		if (antragsteller.isHeimatAntragsteller()) {
			subdir = "heimat";
		} else {
			subdir = "other";
		}

		return getStammdatenDirectory() + subdir + File.separator + getCiraliFilename();
	}

	private String getCiraliFilename() {
		return "SD_" + sessionInfoContainer.getAntragsJahr() + ".cirali";
	}

	private String getStammdatenDirectory() {

		// No separator is added after the config home, so its value must already end with one for
		// the path to be valid.
		return ivkGisConfigFiles.getConfigHome() + "ifk" + File.separator + "stammdaten" + File.separator;

	}

}
