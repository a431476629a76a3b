package de.evvomex.invekos.asdigital.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.PropertiesFile;

/**
 * Properties-File 'ws.properties'.
 *
 *
 */
public class WsProperties {

private final SessionInfoContainer sessionInfo;

/** Properties ws.properties. */
private PropertiesFile propertiesFile;

	@Inject
	public WsProperties(SessionInfoContainer sessionInfo) {
		this.sessionInfo = sessionInfo;
	}


	/**
	 * @return Wert des Eintrags ABGABEFRIST_PRECHECK (Tag und Monat, ohne Jahr)
	 */
	public String getPrecheckAbgabeDatum() {
		// The value holds only day and month; Abgabefrist appends the year.
		return getPropertiesFile().getProperty("ABGABEFRIST_PRECHECK");
	}

	/**
	 * Lädt die ws.properties beim ersten Zugriff.
	 * @return PropertiesFile
	 */
	private PropertiesFile getPropertiesFile() {
		// The file is loaded once per instance. The class is not a singleton, so each injected
		// instance loads its own copy.
		if (propertiesFile == null) {
			// The config directory is joined without a separator, so it must already end with one.
			propertiesFile = new PropertiesFile(this.sessionInfo.getIvkGisConfigDir() + "ws.properties");

			try {
				propertiesFile.load();
			} catch (Exception e) {
				// A load failure becomes an unchecked exception for every caller of the getters.
				throw new RuntimeException("Error opening ws.properties", e);
			}
		}

		return propertiesFile;
	}

}
