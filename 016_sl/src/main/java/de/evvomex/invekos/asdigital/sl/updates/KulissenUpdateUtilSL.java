package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzUtil;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;
import java.util.List;

/**
 * Every hook returns a neutral value and touches no files, so base-class callers get null, false
 * or an empty name from this variant.
 */
public class KulissenUpdateUtilSL extends KulissenUpdateUtil {

	/**
	 * DI constructor
	 * 
	 * @param updatesHandler - {@link UpdatesHandler}
	 * @param updateReferenzUtil - {@link UpdateReferenzUtil}
	 * @param updateFactory - {@link UpdatesFactory}
	 * @param mbox - {@link MessageBoxCreator}
	 * @param appConf - {@link AppConfiguration}
	 * @param updateProgressBarHandler - {@link UpdateProgressBarHandler}
	 * @param appCloseRestartController - {@link ApplicationCloseRestartController}
	 */
	@Inject
	public KulissenUpdateUtilSL(
			UpdatesHandler updatesHandler,
			UpdateReferenzUtil updateReferenzUtil,
			UpdatesFactory updateFactory,
			MessageBoxCreator mbox,
			AppConfiguration appConf,
			UpdateProgressBarHandler updateProgressBarHandler,
			ApplicationCloseRestartController appCloseRestartController) {
		
		super(updatesHandler, updateReferenzUtil, updateFactory, mbox, appConf, updateProgressBarHandler, appCloseRestartController);
	}

	@Override
	protected List<String> getIDsOfGivenReferenzPakete() {
		// Returns null rather than an empty list, so callers have to handle null.
		return null;
	}

	@Override
	protected boolean copyNewKulissenFileToOrigAndGmlDir(File kulissenFile) {
		// Reports failure for every file without copying anything.
		return false;
	}

	@Override
	protected boolean deletePreviousFileVersion(File kulissenFile) {
		// Nothing is deleted and the result is always false.
		return false;
	}

	@Override
	protected File selectFileForSpecialKulisse(UpdateFileUnzipped updateFileUnzipped, final String kulisse) {
		return null;
	}

	@Override
	public String getNameOfChosenKulisse(String layerID) {
		// An empty name for any layer, whereas getDefaultKulisse returns null.
		return "";
	}

	@Override
	public String getDefaultKulisse() {
		return null;
	}
}
