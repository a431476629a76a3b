package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.PiDatenSpecificMarkerfile;

/**
 * An instance of this class helps to check and handle a marker file which indicates whether the Vorjahresplanung
 * was already transferred.
 *
 */
public class VorjahresplanungUebernommenMarkerfile extends PiDatenSpecificMarkerfile {


	@Inject
	public VorjahresplanungUebernommenMarkerfile(SessionInfoContainer sessionInfo, FileUtil fileUtil) {
		// The marker is identified by ".vorjahresplanungUebernommen" in the PI-data-specific
		// location of the base class.
		super(sessionInfo, fileUtil, ".vorjahresplanungUebernommen");
	}

	public boolean isVorjahresplanungSchonUebernommen() {
		return this.exists();
	}

	public void markVorjahresplanungAlsUebernommen() {
		this.create();
	}
}
