/*
 * Holds the shutdown-time work and flags, with one injected instance reachable through
 * getInstance. resetGa sets a flag and queues the GA save and profile files for deletion. The
 * queued paths are deleted in preShutdown only after the shutdown listeners are notified and the
 * start lock file's channel is closed. The preferences file is written only if FNN was
 * initialized.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.lock.AppStartedLockFile;
import de.evvomex.invekos.gisap.perspectives.FNNInitialization;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

public class PreShutdownUtil {
	
	protected final SessionInfoContainer sessionInfoContainer;
	protected final FileUtil fileUtil;

	private final Logger logger = Logger.getLogger(PreShutdownUtil.class);
	/**
	 * Flag set by resetGa and read through isResetGA; the shown code never sets it back to false.
	 */
	protected boolean isResetGA;
	protected boolean resetSD;
	private final PreferencesFile preferencesFile;
	private List<String> filesForDeletion;
	private FNNInitialization fnnInitialization;
	
	
	@Inject
	static PreShutdownUtil instance;

	@Inject
	public PreShutdownUtil(SessionInfoContainer sessionInfoContainer, FileUtil fileUtil,
			PreferencesFile preferencesFile, FNNInitialization fnnInitialization) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileUtil = fileUtil;
		this.preferencesFile = preferencesFile;
		this.fnnInitialization = fnnInitialization;
	}
	
	public static PreShutdownUtil getInstance() {
		return instance;
	}
	
	public void preShutdown() {
		// ApplicationShutdownListeners informieren
		ApplicationShutdownListeners.getInstance().
			notifyApplicationShutdownListeners();
		
		// A failure here is only logged, so the deletions below still run.
		try {
			AppStartedLockFile appStartedLockFile = AppStartedLockFile.getInstance();
			if (appStartedLockFile.doesExist()) {
				appStartedLockFile.closeFileChannel();
			}
		} catch (Exception e) {
			logger.error("Fehler beim Schließen der FileChannels während des preShutdowns!", e);
		}
		
		
		// Deletes the paths in the order they were queued. The list is not cleared, so a second
		// call deletes them again.
		if(filesForDeletion != null && !filesForDeletion.isEmpty()){
			for(String file:filesForDeletion){
				fileUtil.forceDelete(file);
			}
			return;
		}
	}
	
	/**
	 * The list is created on first use and accepts the same path more than once.
	 */
	public void addFileToDelete(String path){
		if(filesForDeletion == null){
			filesForDeletion = new ArrayList<String>();
		}
		filesForDeletion.add(path);
	}
	
	/**
	 * The flag is set first. GA*.save and GA*.profil directly in the PI data dir are queued and
	 * deleted in preShutdown after the shutdown listeners, which still write the form;
	 * subdirectories are not searched.
	 */
	public void resetGa() {
		setResetGA(true);
		logger.info("Lösche .save und .profil-Datei weg zum Zurücksetzen des GAs");
		String piDir = sessionInfoContainer.getPiDataDir();
		@SuppressWarnings("unchecked")
		Collection<File> saveFile = FileUtils.listFiles(new File(piDir), new WildcardFileFilter("GA*.save"), null);
		Iterator<File> iterator = saveFile.iterator();
		while (iterator.hasNext()) {
			File f = iterator.next();
			logger.info("Datei '" + f.getName() + "' wird gelöscht");
			addFileToDelete(f.getAbsolutePath());
		}
		
		@SuppressWarnings("unchecked")
		Collection<File> profilFile = FileUtils.listFiles(new File(piDir), new WildcardFileFilter("GA*.profil"), null);
		iterator = profilFile.iterator();
		while (iterator.hasNext()) {
			File f = iterator.next();
			logger.info("Datei '" + f.getName() + "' wird gelöscht");
			addFileToDelete(f.getAbsolutePath());
		}
    }
	
	public boolean isResetGA() {
		return isResetGA;
	}
	
	protected void setResetGA(boolean resetGA) {
		this.isResetGA = resetGA;
	}

	protected void setResetStammdaten(boolean b) {
		this.resetSD = b;
	}
	
	public boolean isResetStammdaten() {
		return resetSD;
	}
	
	public void resetStammdaten() {}

	public void writePreferencesXmlFile() {
		// Writes only if FNN was initialized; a write failure is logged and does not stop the
		// shutdown.
		if (fnnInitialization.hasBeenInitialized()) {
			try {
				this.preferencesFile.writeConf();
			} catch (Exception e) {
				logger.error("Fehler beim Schreiben der Konfigurations-Datei!", e);
			}
		} else {
			logger.info("Konfigurations-Datei wird nicht geschrieben, da FNN nicht geöffnet war.");
		}
	}
}
