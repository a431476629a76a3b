/*
 * Digests a downloaded precheck package. digestPrecheckPackage sets the update directory, unzips
 * the package and passes the unzipped content to the subclass's processPrecheckPackage. Only when
 * that succeeds does it write the package's Vorgangsnummer to the info file, reset the
 * Korrekturhinweis shapefiles from templates, store the number in the shared session container and
 * notify registered listeners. The descriptor, the unzipped content and the zipped file are
 * deleted afterwards in both outcomes. generateZippedUpdateFile reads updateDir, which is only
 * assigned during digestPrecheckPackage, so it sees null before the first digest.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.pidaten.ShapefileTemplatesCopyTool;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class PrecheckPackageDigester {
	protected final UpdatesFactory updateFactory;
	private final UpdateFileUtils updateFileUtils;
	protected final IvkGISFileManager ivkGisFileManager;
	protected final SessionInfoContainer sessionInfoContainer;
	/**
	 * Not final because defineDirectories recomputes it at the start of every digest, following
	 * the current session's filesystem id.
	 */
	private String updateDir;
	private final PrecheckInfofile precheckInfofile;
	protected final FileUtil fileUtil;
	private final ShapefileUtil shapefileUtil;
	/**
	 * Kept in registration order, and a listener added twice is notified twice.
	 */
	private final List<PrecheckDigestionListener> listeners;
	protected final Logger logger;

	@Inject
	public PrecheckPackageDigester(UpdatesFactory updateFactory, 
			UpdateFileUtils updateFileUtils,
			IvkGISFileManager ivkGisFileManager, 
			SessionInfoContainer sessionInfoContainer,
			PrecheckInfofile precheckInfofile,
			FileUtil fileUtil,
			ShapefileUtil shapefileUtil) {
		listeners = new ArrayList<>();
		logger = Logger.getLogger(getClass());
		this.updateFactory = updateFactory;
		this.updateFileUtils = updateFileUtils;
		this.ivkGisFileManager = ivkGisFileManager;
		this.sessionInfoContainer = sessionInfoContainer;
		this.precheckInfofile = precheckInfofile;
		this.fileUtil = fileUtil;
		this.shapefileUtil = shapefileUtil;
	}

	/**
	 * Builds the path as the data update directory, a separator, then the filesystem id.
	 */
	private void defineDirectories(){
		updateDir = ivkGisFileManager.getDataUpdateDir() + File.separator +
				sessionInfoContainer.getFilesystemId();
	}


	/**
	 * Returns true only if processing succeeded and the info file was written. If processing
	 * succeeds but writeInfoFile returns false, the result is false even though the Korrektur
	 * files, the session container and the listeners have already been updated.
	 */
	public boolean digestPrecheckPackage(UpdateFileZipped precheckFile){
		logger.info("Verarbeite precheck-Paket '"+precheckFile.getAbsolutePath()+"' ...");
		boolean digestSuccess = false;
		boolean infoFileWritten = false;
		// Must run before processPrecheckPackage so subclasses that call generateZippedUpdateFile
		// get the current directory.
		defineDirectories();
		UpdateFileUnzipped precheckFileUnzipped = precheckFile.unzipUpdateFile();
		digestSuccess = processPrecheckPackage(precheckFileUnzipped);
		if (digestSuccess){
			logger.info("Aktualisiere die Vorgangsnummer in der info-Datei...");
			infoFileWritten  = writeVorgangsnummerToFile(precheckFileUnzipped.getDeskriptor().getVorgangsnummer());
			replaceKorrekturFiles();
			updateSessionInfoContainer(precheckFileUnzipped.getDeskriptor().getVorgangsnummer());
			notifyPrecheckDigestionListeners();
		}else{
			logger.info("Bei der Verarbeitung des Precheck-Pakets ist ein Problem aufgetreten. Es werden keine " +
					"weiteren Aktionen mit diesem Paket durchgeführt.");
			digestSuccess = false;
		}
		// Cleanup runs after both the success and the failure branch.
		deleteUnzippedPrecheckPackage(precheckFile, precheckFileUnzipped);
		if (digestSuccess && infoFileWritten)
			return true;
		return false;
	}


	private void updateSessionInfoContainer(String vorgangNr) {
		sessionInfoContainer.setVorgangsnummer(vorgangNr);
	}

	/**
	 * Any exception is logged and swallowed, so a failed reset does not stop the session update or
	 * the listener notification.
	 */
	private void replaceKorrekturFiles() {
		logger.info("Ersetze vorhandene Korrekturhinweis-Dateien durch leere Korrekturhinweis-Dateien...");
		try{
			fileUtil.deleteFilesWithPrefix(sessionInfoContainer.getShpDir(), ivkGisFileManager.getKorrekturShapeBasename());
			if (fileUtil.exists(sessionInfoContainer.getOrigShpDir())){
				// The original shapefile directory is only cleaned when it exists, while the main
				// shapefile directory is always cleaned.
				fileUtil.deleteFilesWithPrefix(sessionInfoContainer.getOrigShpDir(), ivkGisFileManager.getKorrekturShapeBasename());
			}
			getShapefileTemplateCopyTool().copyKorrekturhinweisTemplates(sessionInfoContainer.getFilesystemId());
			shapefileUtil.checkAndCorrectInvalidHeaders(sessionInfoContainer.getShpDir(),"korrektur");
		}catch(Exception e){
			logger.error("Fehler beim Ersetzen der Korrekturhinweis-Dateien!", e);
		}
	}

	/**
	 * Builds a new tool on each call from the session's current shapefile directories, so changed
	 * directories are picked up.
	 */
	private ShapefileTemplatesCopyTool getShapefileTemplateCopyTool(){
		return new ShapefileTemplatesCopyTool(ivkGisFileManager, 
				sessionInfoContainer.getShpDir(), 
				sessionInfoContainer.getOrigShpDir());
	}
	public void deleteUnzippedPrecheckPackage(UpdateFileZipped precheckFile,
			UpdateFileUnzipped precheckFileUnzipped){
		logger.info("Lösche die precheck-Pakete...");
		// Deletes in order: the descriptor, then the unzipped content, then the downloaded zip
		// file.
		precheckFileUnzipped.getDeskriptor().delete();
		precheckFileUnzipped.deleteUnzippedFile();
		precheckFile.deleteUpdateFile();
	}

	/**
	 * Subclass hook: returning false skips every post-processing step in digestPrecheckPackage,
	 * but the files are still deleted.
	 */
	protected abstract boolean processPrecheckPackage(UpdateFileUnzipped precheckFileUnzipped);


	private void notifyPrecheckDigestionListeners(){
		listeners.forEach(PrecheckDigestionListener::performPostDigestionActions);
	}


	public void addListener(final PrecheckDigestionListener listener){
		listeners.add(listener);
	}

	private boolean writeVorgangsnummerToFile(final String vorgangNr){
		return precheckInfofile.writeInfoFile(vorgangNr);
	}


	/**
	 * Creates the zip in updateDir and writes the package checksum beside it. If an exception
	 * occurs, it is only logged. The caller then gets null, if creation itself failed, or a partly
	 * prepared object, so callers must check the result.
	 */
	protected UpdateFileZipped generateZippedUpdateFile(Softwarepackage swPackage, String dateiname){
		UpdateFileZipped updateFileZipped = null;
		try{
			updateFileZipped = updateFactory.createUpdateFile();
			updateFileZipped.setName(dateiname);
			updateFileZipped.setPath(updateDir);
			updateFileUtils.copySoftwarepackageToDir(swPackage, updateFileZipped.getUpdateFile(), dateiname);
			updateFileZipped.writeChecksumToFile(swPackage.getChecksum());
		}catch(Exception e){
			logger.error("Fehler beim Erzeugen der gezippten Updatedatei!",e);
		}
		return updateFileZipped;
	}

}
