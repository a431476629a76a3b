/*
 * Marker file kulissenUpdate.txt in the application root directory; it is read unencrypted, so
 * isCrypted stays false.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;

@Singleton
public class KulissenUpdateFile extends KulissenFile {

	private static final String KULISSENUPDATE_FILENAME = "kulissenUpdate.txt";
	
	/**
	 * Stays null until the injector fills it by static injection; getInstance returns it as is.
	 */
	@Inject private static KulissenUpdateFile instance;
	
	@Inject
	public KulissenUpdateFile(SessionInfoContainer sessionInfoContainer) {
		super(sessionInfoContainer);
	}

	public static KulissenUpdateFile getInstance() {
		return instance;
	}

	@Override
	public String getAbsoluteFilepath() {
		return sessionInfoContainer.getAppRootDir() + File.separator + KULISSENUPDATE_FILENAME;
	}
	
}
