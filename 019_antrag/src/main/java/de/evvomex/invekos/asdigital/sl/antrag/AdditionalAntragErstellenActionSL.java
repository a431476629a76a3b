/*
 * Copies every file matching SD_*.pdf from a source directory into the application directory given
 * as a path string, logging each copy. A copy that fails with an IOException is logged, and the
 * loop goes on with the next file.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AdditionalAntragErstellenAction;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * 
 * Kopiert SL-spezifische Dateien in das Antrags-Verzeichnis
 * 
 *
 */
public class AdditionalAntragErstellenActionSL extends
		AdditionalAntragErstellenAction {
	
	private Logger logger = Logger.getLogger(AdditionalAntragErstellenActionSL.class);

	/**
	 * Kopiert SD_*.pdf-Dateien aus srcDir in das Antrags-Verzeichnis
	 */
	@Override
	public void copyAdditionalFilesToDesktop(File srcDir, String antragDir) {
    	// A null directory filter means listFiles does not descend into subdirectories, so only
    	// SD_*.pdf files lying directly in srcDir are found.
    	Collection<File> sdFiles = FileUtils.listFiles(srcDir, new WildcardFileFilter("SD_*.pdf"), null);
    	for (File sdFile : sdFiles) {
        	try {
				logger.info("Kopiere Datei '" + sdFile.getAbsolutePath() + "' in das Antrags-Verzeichnis '" + antragDir + "'!");
				FileUtils.copyFileToDirectory(sdFile, new File(antragDir));
			} catch (IOException e) {
				logger.error("Fehler beim Kopieren der Stammdaten-PDF-Datei in das Antrags-Verzeichnis '" + antragDir + "'!", e);
			}    		
    	}
	}

}
