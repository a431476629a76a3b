/*
 * Clears the update area after a serious update error, spread over two application starts.
 * prepareForUpdateDirectoryDeletionAndRestart shows an error dialog. On OK, it flags a restart and
 * writes the delUpdt marker; otherwise it closes the application. On a later call,
 * deleteFilesInUpdateDirectory acts only while the marker exists and removes plain files from four
 * directories in turn: the filesystem-specific data, software, general data and main update
 * directories. deleteDescsFolder separately removes the descriptor directory.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class UpdateDirectoryDeletion {
	
	private DeleteUpdateDirectoryMarker delUpdtMarker;
	private SessionInfoContainer sessionInfoContainer;
	private FileUtil fileUtil;
	private MessageBoxCreator mbox;
	private ApplicationCloseRestartController applicationController;
	private IvkGISFileManager ivkGisFileManager;
	
	private Logger logger = Logger.getLogger(UpdateDirectoryDeletion.class);
	
	@Inject
	public UpdateDirectoryDeletion(DeleteUpdateDirectoryMarker delUpdtMarker, SessionInfoContainer sessionInfoContainer,
			FileUtil fileUtil, ApplicationCloseRestartController applicationController, MessageBoxCreator mbox, IvkGISFileManager ivkGisFileManager) {
		this.delUpdtMarker = delUpdtMarker;
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileUtil = fileUtil;
		this.applicationController = applicationController;
		this.mbox = mbox;
		this.ivkGisFileManager = ivkGisFileManager;
	}
	
	public void deleteFilesInUpdateDirectory() {
		
		if( delUpdtMarker.doesExist() ) {
			
			logger.info("Lösche Inhalte des update-Verzeichnisses.");
			// The specific data directory depends on the session's filesystem id, so the session
			// must be set up before this call.
			String specificDataUpdateDir = ivkGisFileManager.getSpecificDataUpdateDir( sessionInfoContainer.getFilesystemId() );
			String swUpdateDir = ivkGisFileManager.getSoftwareUpdateDir();
			String generalDataUpdateDir = ivkGisFileManager.getDataUpdateDir();
			String updateDir = ivkGisFileManager.getUpdateDir();
			
			this.deleteFilesInDirectory( new File(specificDataUpdateDir) );
			this.deleteFilesInDirectory( new File(swUpdateDir) );
			this.deleteFilesInDirectory( new File(generalDataUpdateDir) );
			this.deleteFilesInDirectory( new File(updateDir) );
			
		} else {
			logger.info("Inhalte des update-Verzeichnisses werden nicht gelöscht da die Markerdatei nicht existiert!");
		}
	}
	
	private void deleteFilesInDirectory(File dir) {
		
		if( dir.exists() ) {
			File[] files = dir.listFiles();
			// Only top-level files are handled; subdirectories are skipped rather than emptied.
			for( File f : files ) {
				if( f.isDirectory() ) {
					logger.info("Ordner '" + f.getName() + "' gefunden. Überspringe Verzeichnis...");
				} else {
					// Log- und Lock-Dateien bleiben erhalten
					if( !f.getName().contains(".log") && !f.getName().endsWith(".lock") ) {
						logger.info("Lösche Datei '" + f.getName() + "'!");
						fileUtil.forceDelete( f.getAbsolutePath() );
					} else {
						logger.info("Datei '" + f.getName() + "' wird nicht gelöscht!");
					}
				}
			}
		} else {
			logger.info("Das Verzeichnis '" + dir.getAbsolutePath() + "' existiert nicht. Es können somit auch keine Dateien in diesem Verzeichnis gelöscht werden!");
		}
		
	}
	
	private boolean showDeletionAndRestartMessage() {
		
		String messageText = ""
			+"Bei der Ausführung der automatischen Updateprüfung ist ein schwerwiegender Fehler aufgetreten. "
			+"Die Anwendung wird nun automatisch neu gestartet und der Updatemechanismus erneut ausgeführt.";
		mbox.showOKDialog(messageText, "Fehler - Neustart nötig");
		
		// The result is the user's answer, read from the message box after the dialog has closed.
		return mbox.isUserAnswerOk();
		
	}
	
	public void prepareForUpdateDirectoryDeletionAndRestart() throws IOException {
		if( showDeletionAndRestartMessage() ) {
			this.applicationController.setRestartNeeded(true);
			// The restart flag is set before the marker is written, so an IOException from the
			// write reaches the caller with the restart already requested.
			this.delUpdtMarker.writeDelUpdtMarkerFile();
		} else {
			logger.info("Der Anwender hat den Infodialog nicht mit 'OK' beendet sondern hat den weggeklickt --> Anwendung wird geschlossen");
			this.applicationController.closeApplication(true);
		}
	}
	
	public void deleteDescsFolder() {
		
		logger.info("Löschen des descs-Verzeichnisses wird gestartet...");
		String descsDir = ivkGisFileManager.getDescriptorDir();
		if( new File(descsDir).exists() ) {
			// The existence check means a missing descriptor directory is skipped quietly.
			fileUtil.forceDelete( new File(descsDir) );
		}
		
	}
	
}
