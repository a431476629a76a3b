/*
 * Manages an empty marker file named delUpdt in the session's update directory. Writing the file
 * records a request to clear the update directory, and doesExist reports whether that request is
 * pending. getInstance returns the static field, which is only set when Guice performs static
 * injection for this class.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

@Singleton
public class DeleteUpdateDirectoryMarker {
	
	@Inject
	public static DeleteUpdateDirectoryMarker instance;
	private static final String FILENAME = "delUpdt";
	private SessionInfoContainer sessionInfoContainer;
	private final Logger logger = Logger.getLogger(DeleteUpdateDirectoryMarker.class);

	@Inject
	public DeleteUpdateDirectoryMarker(SessionInfoContainer sessionInfoContainer) {
		this.sessionInfoContainer = sessionInfoContainer;
	}
	
	public static DeleteUpdateDirectoryMarker getInstance() {
		return instance;
	}
	
	/**
	 * This method only logs the path and, if the file is missing, a notice. It reads no content
	 * and returns nothing.
	 */
	public void readDelUpdtMarkerFile() {
		
		logger.info("Lese Datei '" + this.getAbsolutePath() + "'...");
		if( !doesExist() ){
			logger.info("Die delUpdt-Datei existiert nicht und kann somit nicht gelesen werden!");
		}
		
	}
	
	public boolean writeDelUpdtMarkerFile() throws IOException {
		
		logger.info("Schreibe Datei '" + this.getAbsolutePath() + "'...");
		File f = new File( this.getAbsolutePath() );
		// createNewFile returns false when the marker already exists and throws IOException when
		// the update directory is missing. Callers can therefore treat false as "already marked".
		return f.createNewFile();
		
	}
	
	public String getAbsolutePath(){
		return sessionInfoContainer.getUpdateDir() + File.separator + FILENAME;
	}
	
	public boolean doesExist() {
		return new File(this.getAbsolutePath()).exists();
	}
	
}
