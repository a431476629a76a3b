/*
 * Deletes every zero-length .prj file found in the session's data directory and logs each
 * deletion. A file that cannot be deleted only produces a warning, so startup continues.
 */
package de.evvomex.invekos.gisap.layer.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Diese Initialisierungsklasse kümmert sich um die Löschung leerer *.prj-Dateien, sofern diese existieren. Leere Dateien können Fehler beim Öffnen des FNN hervorrufen.
 * 
 */
public class InitializerDeleteDefectPrjFiles implements Initializer {

	private static final Logger logger = Logger.getLogger( InitializerDeleteDefectPrjFiles.class );
	
	private final FileUtil            fileUtil;
	private final SessionInfoContainer sessionInfo;

	@Inject
	public InitializerDeleteDefectPrjFiles(final FileUtil fileUtil, final SessionInfoContainer sessionInfo) {
		this.fileUtil    = fileUtil;
		this.sessionInfo = sessionInfo;
	}

	@Override
	public void initialize() throws Exception {

		Collection<File> prjFiles = fileUtil.listFilesInDirectory(sessionInfo.getPiDataDir(), "*.prj");
		
		for ( File f : prjFiles ) {

			// Files with any content are skipped via continue, so only empty files reach the
			// delete below.
			if ( f.length() == 0 )
				 logger.info( "Datei '"+f.getName()+"' wird gelöscht, da leer!" );
			 else continue;
			
			// File.delete reports failure by returning false rather than throwing, so the loop
			// moves on to the next file.
			if ( ! f.delete() ) {
				logger.warn( "ACHTUNG: leere Datei "+f.getAbsolutePath()+" konnte nicht gelöscht werden! Das könnte Ärger beim Öffnen des FNN geben." );
			}
		}		
	}
}
