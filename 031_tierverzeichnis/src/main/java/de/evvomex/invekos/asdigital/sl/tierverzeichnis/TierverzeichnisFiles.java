/*
 * Builds the paths of the Art and Aenderungsgrund CSV lookup files by joining the home directory
 * from CodelisteFilesSL, the platform separator and a fixed file name. Nothing here reads the
 * files or checks that they exist.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.sl.dao.impl.codelisten.CodelisteFilesSL;

import java.io.File;

public class TierverzeichnisFiles extends CodelisteFilesSL {

	@Inject
	public TierverzeichnisFiles(IvkGISConfigFiles ivkGISConfigFiles, SessionInfoContainer sessionInfo) {
		super(ivkGISConfigFiles, sessionInfo);
	}

	public String getArtLeitdatei() {
		return getHomeDirectory() + File.separator + "tierverzeichnis_art.csv";
	}

	public String getAenderungsgrundLeitdatei() {
		return getHomeDirectory() + File.separator + "tierverzeichnis_aenderungsgrund.csv";
	}

}
