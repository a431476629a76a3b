/*
 * The SL variant of PreShutdownUtil, bound to it in ApplicationGuiceModuleSL. Its Stammdaten reset
 * sets the inherited reset flag, then hands each SD*.save and SD*.profil file in the session's PI
 * data directory to the inherited addFileToDelete.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.perspectives.FNNInitialization;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * There is one instance per injector, so the flag set through setResetStammdaten is shared by
 * every user of the PreShutdownUtil binding.
 */
@Singleton
public class PreShutdownUtilSL extends PreShutdownUtil {
	
	private Logger logger = Logger.getLogger(PreShutdownUtilSL.class);

	@Inject
	public PreShutdownUtilSL(
			SessionInfoContainer sessionInfoContainer, 
			FileUtil fileUtil,
			PreferencesFile preferencesFile,
			FNNInitialization fnnInitialization) {
		super(sessionInfoContainer, fileUtil, preferencesFile, fnnInitialization);
	}

	@Override
	public void resetStammdaten() {
		setResetStammdaten(true);
		logger.info("Lösche .save und .profil-Datei weg zum Zurücksetzen der Stammdaten");
		String piDir = sessionInfoContainer.getPiDataDir();
		// With a null directory filter, listFiles looks only at the top level of piDir, not into
		// subdirectories. The wildcard match is case-sensitive by default, so SD01.save matches
		// but sd01.save does not.
		final Collection<File> saveFile = FileUtils.listFiles(new File(piDir), new WildcardFileFilter("SD*.save"), null);		
		Iterator<File> iterator = saveFile.iterator();
		while(iterator.hasNext()){
			final File f = iterator.next();
			logger.info("Datei '" + f.getName() + "' wird gelöscht");
			addFileToDelete(f.getAbsolutePath());
		}
		final Collection<File> profilFile = FileUtils.listFiles(new File(piDir), new WildcardFileFilter("SD*.profil"), null);
		iterator = profilFile.iterator();
		while(iterator.hasNext()){
			final File f = iterator.next();
			logger.info("Datei '" + f.getName() + "' wird gelöscht");
			addFileToDelete(f.getAbsolutePath());
		}
	}
	
}
