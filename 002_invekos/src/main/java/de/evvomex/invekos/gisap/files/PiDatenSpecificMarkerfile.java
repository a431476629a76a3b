package de.evvomex.invekos.gisap.files;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.IOException;

/**
 * Dateien im piDatenDirectory.
 * <br>Die Produktion von diesen Dateien wird von GISAP veranlasst. 
 */
public class PiDatenSpecificMarkerfile {
	/**
	 * The path is not stored. It is rebuilt from the session on every call, so it follows the
	 * session's current piData directory.
	 */
	private final SessionInfoContainer sessionInfo;
	private final FileUtil fileUtil;
	
	private final String markerfileName;

	public PiDatenSpecificMarkerfile( SessionInfoContainer sessionInfo, FileUtil fileUtil,
			String markerfileName) {
		this.sessionInfo = sessionInfo;
		this.fileUtil = fileUtil;
		this.markerfileName = markerfileName;
	}

	/**
	 * Prüfen, ob in piDataDir gegebene Datei existiert.
	 * @return true, wenn die Datei existiert, sonst false.
	 */
	public boolean exists() {
		return fileUtil.exists( pathToMarkerFile());
	}

	/**
	 * Pfad zur Datei, deren Existenz geprüft werden soll.
	 * @return
	 */
	private String pathToMarkerFile() {
		return sessionInfo.getPiDataDir() + markerfileName;
	}

	/**
	 * Leere Datei gemäß markerfileName erzeugen.
	 */
	public void create() {
		try {
			fileUtil.createNewFile( pathToMarkerFile());
		} catch( IOException e) {
			throw new RuntimeException( "Problem creating file " + pathToMarkerFile(), e);
		}
	}

	/**
	 * Marker-Datei entfernen.
	 * @throws IOException 
	 */
	public void delete() throws IOException {
		if( exists()) {
			fileUtil.delete( pathToMarkerFile());
		}
	}
	
	@Override
	public String toString() {
		return pathToMarkerFile();
	}
}
