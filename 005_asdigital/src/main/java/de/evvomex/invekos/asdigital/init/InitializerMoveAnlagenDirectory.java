/*
 * Moves the current user's attachment files out of the temporary docs/Anlagen directory into the
 * directory named by SessionInfoContainer. Each file is copied first and then deleted. A file
 * belongs to the current user when its name contains the session's filesystem id as a digit run
 * with no digit directly before or after it. Afterwards the temporary directory is deleted only if
 * every remaining entry also belongs to the current user. Otherwise it stays in place for the
 * other users' files.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Anlagen des aktuellen Anwenders, die sich im Verzeichnis docs/Anlagen befinden,
 * werden in dasjenige Anlagenverzeichnis kopiert, welches der
 * {@link SessionInfoContainer} liefert, und aus dem temporären Anlagenverzeichnis gelöscht.
 */
public class InitializerMoveAnlagenDirectory implements Initializer {

	private SessionInfoContainer sessionInfoContainer;
	private IvkGISFileManager ivkGisFileManager;
	private FileUtil fileUtil;
	private Logger logger = Logger.getLogger(InitializerMoveAnlagenDirectory.class);

	@Inject
	public InitializerMoveAnlagenDirectory(SessionInfoContainer sessionInfoContainer, IvkGISFileManager ivkGisFileManager, FileUtil fileUtil) {
		
		this.sessionInfoContainer = sessionInfoContainer;
		this.ivkGisFileManager = ivkGisFileManager;
		this.fileUtil = fileUtil;
	}

	@Override
	public void initialize() throws Exception {
		
		// The destination is read once per run and turned into a File for each copy.
		String anlagenDestDir = sessionInfoContainer.getAnlagenDirectory();
		
		// getDocsPath is joined directly with Anlagen, with no separator in between, so it must
		// already end with a separator for the path to point inside docs.
		String anlagenDir = ivkGisFileManager.getDocsPath() + 
					  "Anlagen"; 

		if (new File(anlagenDir).exists()) {
			
			for (File file : new File(anlagenDir).listFiles()) {
				
				// The copy comes before the delete. If copyFileToDir throws, initialize stops
				// before the source file is removed.
				if (isFileFromCurrentUser(file)) {

					logger.info("Kopiere Datei '" + file.getAbsolutePath() + "'...");

					fileUtil.copyFileToDir(file, new File(anlagenDestDir));
					
					logger.info("Lösche die Datei aus dem temporären Anlagen-Verzeichnis....");
					
					fileUtil.forceDelete(file.getAbsolutePath());
				}
			}
			
			// The directory is listed again after the moves. It now holds only other users'
			// entries or nothing, and an empty directory counts as all-current-user, so it gets
			// deleted.
			if (allFilesFromCurrentUser(new File(anlagenDir))) {
			
				logger.info("Lösche Verzeichnis '" + anlagenDir + "'...");
				
				fileUtil.forceDelete(anlagenDir);
				
			} else {
				
				logger.info("Im Verzeichnis '" + anlagenDir + "' befinden sich noch Dateien von anderen Anwendern. Lösche das Verzeichnis daher nicht weg!");
			}

		} else {

			logger.info("Das Verzeichnis '" + anlagenDir + "' existiert nicht. Es müssen somit keine Dateien verschoben werden!");
		}		
	}

	/**
	 * Returns true for an empty directory, because the loop then never runs.
	 */
	private boolean allFilesFromCurrentUser(File anlagenDir) {		

		for (File f : anlagenDir.listFiles()) {
			
			if (!isFileFromCurrentUser(f)) {
				return false;
			}
		}
		
		return true;
	}

	private boolean isFileFromCurrentUser(File file) {
		
		// The id is read on every call rather than cached, so one scan calls getFilesystemId once
		// per file it checks.
		String bnr = sessionInfoContainer.getFilesystemId();
		
		// With id 123, the name a_123_b.pdf matches, while a_1234.pdf and a_0123.pdf do not,
		// because the lookarounds forbid a digit right next to the id. Pattern.quote makes the id
		// literal, and an empty id never matches.
		return !bnr.isEmpty() && Pattern.compile("(?<!\\d)" + Pattern.quote(bnr) + "(?!\\d)").matcher(file.getName()).find();		
	}
}
