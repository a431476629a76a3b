package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzUtil;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * SL updates only all Kulissen at once: the single-Kulisse hooks return a neutral value and touch
 * no files.
 */
public class KulissenUpdateUtilSL extends KulissenUpdateUtil {

	private final IvkGISFileManager ivkGisFileManager;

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
	 * @param ivkGisFileManager - {@link IvkGISFileManager}
	 */
	@Inject
	public KulissenUpdateUtilSL(
			UpdatesHandler updatesHandler,
			UpdateReferenzUtil updateReferenzUtil,
			UpdatesFactory updateFactory,
			MessageBoxCreator mbox,
			AppConfiguration appConf,
			UpdateProgressBarHandler updateProgressBarHandler,
			ApplicationCloseRestartController appCloseRestartController,
			IvkGISFileManager ivkGisFileManager) {
		
		super(updatesHandler, updateReferenzUtil, updateFactory, mbox, appConf, updateProgressBarHandler, appCloseRestartController);
		this.ivkGisFileManager = ivkGisFileManager;
	}

	/**
	 * The areas already downloaded: each brought its aerial image "<name>_<Kachel-ID>.tfw" into the
	 * ORTHOS directory (as GebietskachelReloader checks), so the IDs are taken from those names.
	 */
	@Override
	protected List<String> getIDsOfGivenReferenzPakete() {
		List<String> ids = new ArrayList<String>();
		File[] orthosFiles = new File(ivkGisFileManager.getOrthosDir()).listFiles();
		for (File f : orthosFiles == null ? new File[0] : orthosFiles) {
			String name = FilenameUtils.getBaseName(f.getName());
			if (f.getName().endsWith(".tfw") && name.contains("_")) {
				ids.add(name.substring(name.lastIndexOf('_') + 1));
			}
		}
		return ids;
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
		// An empty name for any layer.
		return "";
	}

	/**
	 * SL selects no single Kulisse (selectFileForSpecialKulisse finds none), so all are updated.
	 */
	@Override
	public String getDefaultKulisse() {
		return "alle";
	}
}
