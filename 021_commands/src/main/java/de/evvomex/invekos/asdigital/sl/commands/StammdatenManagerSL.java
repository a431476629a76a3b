/*
 * SL Stammdaten manager. It stores the Plausi status when the view is switched, has the IFKSL
 * proxy write the form before the application is sent, and builds the Stammdaten save and profile
 * file paths from session info. The class is a singleton.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.plausipruefung.StammdatenPlausistatus;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.ifkplugin.IFKProxy;
import de.evvomex.invekos.stammdaten.IFKSLProxy;

import java.io.File;

import org.apache.log4j.Logger;

@Singleton
public class StammdatenManagerSL extends StammdatenManager {

	private IFKSLProxy stammdatenUtil;
	private IFKProxy gaUtil;
	private StammdatenPlausistatus stammdatenPlausistatus;
	private SessionInfoContainer sessionInfoContainer;

	private Logger logger = Logger.getLogger(StammdatenManagerSL.class);

	@Inject
	public StammdatenManagerSL(IFKSLProxy stammdatenUtil, StammdatenPlausistatus stammdatenPlausistatus,
			SessionInfoContainer sessionInfoContainer, IFKProxy gaUtil) {
		super();
		this.stammdatenUtil = stammdatenUtil;
		this.stammdatenPlausistatus = stammdatenPlausistatus;
		this.sessionInfoContainer = sessionInfoContainer;
		this.gaUtil = gaUtil;
	}

	@Override
	public void manageStammdatenWhenSwitchingView(boolean status) {
		logger.info("Update Stammdaten-Plaustatus...");
		// The status is set before it is written, so the file holds the new value.
		stammdatenPlausistatus.setCurrentStatus(status);
		stammdatenPlausistatus.writeStatusToFile();
	}

	public boolean schreibeFormularBeforeAntragsversand() {
		// Returns the proxy's result unchanged.
		return stammdatenUtil.schreibeFormular();
	}

	public File getStammdatenSaveFile() {
		// The parts are plainly concatenated, so the data directory must end with a separator. For
		// directory "pi/", year value J and id X, the path is "pi/SDJ_X.save".
		File sdSaveFile = new File(sessionInfoContainer.getPiDataDir() + "SD"
				+ sessionInfoContainer.getAntragsJahr() + "_" + sessionInfoContainer.getFilesystemId() + ".save");
		return sdSaveFile;
	}

	public File getStammdatenProfilFile() {
		// Unlike the save file, the name contains no year, so there is one profile file per
		// filesystem id.
		File sdProfilFile = new File(sessionInfoContainer.getPiDataDir() + "SD"
				+ sessionInfoContainer.getFilesystemId() + ".profil.cry");
		return sdProfilFile;
	}

	public boolean checkExistenceOfProfilFile() {
		// Checks only whether the file exists at call time; no file is created.
		File profilFile = getStammdatenProfilFile();
		return profilFile.exists();
	}
}
