/*
 * Builds file-system paths for the planning data of the current session. Current-year paths start
 * from the shapefile directory that LayerManager reports for the planning-plot layer.
 * Previous-year paths start from the session's previous-year desktop directory plus a planung
 * subfolder. Most file names are made PI-specific by appending the session's filesystem id. All
 * results are plain string concatenations, so a directory string must end with a separator for an
 * appended file name to land inside it.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;

public class FileProviderPlanung {

	private static final String PLANUNG_DIRECTORY_NAME = "planung";
	private final LayerProviderPlanung layerProviderPlanung;
	private final LayerManager layerManager;
	private final SessionInfoContainer sessionInfo;
	private final ConfigFileVariables configFileVariables;

	@Inject
	public FileProviderPlanung(LayerProviderPlanung layerProviderPlanung, LayerManager layerManager,
			SessionInfoContainer sessionInfo, ConfigFileVariables configFileVariables) {
		this.layerProviderPlanung = layerProviderPlanung;
		this.layerManager = layerManager;
		this.sessionInfo = sessionInfo;
		this.configFileVariables = configFileVariables;
	}

	public String getPlanungsschlagShapefileDir() {
		InvekosLayer planSchlagLayer = layerProviderPlanung.getPlanschlagInvekosLayer();
		return layerManager.getShapefileDir(planSchlagLayer);
	}

	public String getPlanungsschlagShapefileVorjahrDir() {
		// The trailing File.separator lets the previous-year getters below append a file name
		// directly to this directory.
		return this.sessionInfo.getSpecificUserDesktopDirVorjahr() + PLANUNG_DIRECTORY_NAME + File.separator;
	}

	public File getPlanungsschlagShapefileDirAsFile() {
		return new File(getPlanungsschlagShapefileDir());
	}

	public String getPlanungsschlagShapefileAbsolutePath() {
		InvekosLayer planSchlagLayer = layerProviderPlanung.getPlanschlagInvekosLayer();
		return layerManager.getShapefilePath(planSchlagLayer);
	}

	/**
	 * Reuses the data name of the current planning-plot layer, so the previous-year file carries
	 * the same name, only in the previous-year folder.
	 */
	public String getPlanungsschlagShapefileVorjahrAbsolutePath() {
		return getPlanungsschlagShapefileVorjahrDir()
				+ layerProviderPlanung.getPlanschlagInvekosLayer().getDataName();
	}

	public String getAntragsschlaegeDeletedInPlanungShapefileAbsolutePath() {
		return getPlanungsschlagShapefileDir() + getAntragsschlagDeletedInPlanungsebeneShapefileName();
	}

	public String getAntragsschlaegeDeletedInVorjahresplanungShapefileAbsolutePath() {
		return getPlanungsschlagShapefileVorjahrDir() + getAntragsschlagDeletedInPlanungsebeneShapefileName();
	}

	/**
	 * With filesystem id 42 this gives planAntSchlagDeleted_pi42.shp. The current-year and
	 * previous-year deleted-plot paths differ only in the directory placed in front of it.
	 */
	private String getAntragsschlagDeletedInPlanungsebeneShapefileName() {
		return "planAntSchlagDeleted_pi" + sessionInfo.getFilesystemId() + ".shp";
	}

	/**
	 * Builds the same string as getAntragsschlaegeDeletedInVorjahresplanungShapefileAbsolutePath;
	 * FeatureStoreProviderPlanung uses this getter for the previous-year deleted-plot store.
	 */
	public String getAntragsschlaegeDeletedInPlanungShapefileVorjahrAbsolutePath() {
		return getPlanungsschlagShapefileVorjahrDir() + getAntragsschlagDeletedInPlanungsebeneShapefileName();
	}

	public String getPlanbar2020ShapefileAbsolutePath() {
		// Unlike the other paths here, this one carries no filesystem id: it points at a single
		// file in the session's global Kulissen directory.
		return sessionInfo.getKulissenGlobalDir() + "planbar2020.shp";
	}

	public String getPlanbarPiSpecificShapefileAbsolutePath() {
		return getPlanungsschlagShapefileDir() + getPlanbarPiSpecificShapefileBasename() + ".shp";
	}

	public String getPlanbarPiSpecificShapefileBasename() {
		// With filesystem id 42 this yields planbar2020_pi42; the absolute-path getter above adds
		// the .shp suffix and the planning directory.
		return "planbar2020" + "_pi" + sessionInfo.getFilesystemId();
	}

	public String getManuelleUebernahmeVorjahresplanungShapefile() {
		// The layer's data name may contain placeholders, which ConfigFileVariables fills from
		// session values before the name is put behind the PI data directory.
		String fileNameWithReplacedPlaceholders = configFileVariables.replacePlaceholdersWithSessionValues(layerProviderPlanung.getManuellUebernehmbarePlanungsschlaegeInvekosLayer().getDataName());
		return sessionInfo.getPiDataDir() + fileNameWithReplacedPlaceholders;
	}
}
