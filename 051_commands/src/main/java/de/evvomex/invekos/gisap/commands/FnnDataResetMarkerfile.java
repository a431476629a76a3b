/*
 * Marker file named .resetFiles, handled by PiDatenSpecificMarkerfile. InitializerFnnDataReset
 * resets the FNN data only while this file exists and deletes it afterwards.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.PiDatenSpecificMarkerfile;

public class FnnDataResetMarkerfile extends PiDatenSpecificMarkerfile {

	@Inject
	public FnnDataResetMarkerfile(SessionInfoContainer sessionInfo, FileUtil fileUtil) {
		super(sessionInfo, fileUtil, ".resetFiles");
	}

}
