/*
 * Walks the pidaten root two levels deep: first the entries directly below it, then the Pi
 * directories inside each of those. Every Pi directory that contains an entry named delPi is
 * deleted through FileUtil. Non-directories at either level are only logged and skipped. A missing
 * root produces a single log line and no further work.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * 
 * Prüft, ob im pidaten-Verzeichnis irgendein Verzeichnis eine Datei "delPi"
 * enthält. Ist dies der Fall so wird das Verzeichnis gelöscht.
 */
public class InitializerAntragsdatenDeletion implements Initializer {

	private IvkGISFileManager fileManager;
	private FileUtil fileUtil;
	private Logger logger = Logger.getLogger(InitializerAntragsdatenDeletion.class);

	
	@Inject
	public InitializerAntragsdatenDeletion(IvkGISFileManager fileManager, FileUtil fileUtil) {
		this.fileManager = fileManager;
		this.fileUtil = fileUtil;
	}
	
	@Override
	public void initialize() throws Exception {

		// A trailing separator does not change which directory the File objects built from this
		// path point to.
		String pidatenDir = fileManager.getPiDataRootDir() + File.separator;
		
		if (new File(pidatenDir).exists()) {
			
			// Each directory at this first level is searched one level further, and every entry in
			// it is treated as a possible Pi directory.
			for (File yearDir : new File(pidatenDir).listFiles()) {
				
				if (yearDir.isDirectory()) {
					
					for (File piDir : yearDir.listFiles()) {
						
						if (piDir.isDirectory()) {
							
							logger.info("Aktuell untersuchtes Verzeichnis: '" +  piDir.getAbsolutePath() + "'...");
							
							// For a Pi directory X, the path checked is X + separator + delPi.
							// Only its existence matters, not its content.
							String delPiPath = piDir.getAbsolutePath() + File.separator + "delPi";
							
							if (new File(delPiPath).exists()) {
								logger.info("Datei '" + delPiPath + "' gefunden... lösche Verzeichnis '"
										+ piDir.getAbsolutePath() + "'...");
								
								// Deleting piDir does not disturb the loop, because it iterates
								// over the array listFiles already returned for the year
								// directory.
								fileUtil.deleteDirectory(piDir);
							}
							 
						} else {
							logger.info(piDir.getAbsolutePath() + " ist kein Verzeichnis und wird daher nicht weiter untersucht.");
						}
					}
				} else {

					logger.info(yearDir.getAbsolutePath() + " ist kein Verzeichnis und wird daher nicht weiter untersucht!");
				}
			}
		} else {
			
			logger.info("pidaten-Verzeichnis existiert nicht! Keine Prüfung der delPi-Dateien nötig!");
		}
	}
}
