/*
 * Reads the application package infos for the current session from the DAO, filtered by the
 * session's getAsID value and application year.
 */
package de.evvomex.invekos.gisap.sl.history.domainobjects;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.sl.dao.AntragspaketInfoDAO;
import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;

import java.io.IOException;
import java.util.Collection;

public class AntragspaketInfoSupplier {
	
	private final AntragspaketInfoDAO antragspaketInfoDAO;
	private final SessionInfoContainer sessionInfo;

	@Inject
	public AntragspaketInfoSupplier(
			AntragspaketInfoDAO antragspaketInfoDAO, 
			SessionInfoContainer sessionInfo) {
		this.antragspaketInfoDAO = antragspaketInfoDAO;
		this.sessionInfo = sessionInfo;
	}
	
	public Collection<AntragspaketInfo> retrieveAntragspaketInfoForCurrentSession() throws IOException {
		// Both session values are read on every call, so a changed session gives a different
		// result; an IOException from the DAO passes to the caller.
		return antragspaketInfoDAO.readAll(sessionInfo.getAsID(), sessionInfo.getAntragsJahr());
	}
	

}
