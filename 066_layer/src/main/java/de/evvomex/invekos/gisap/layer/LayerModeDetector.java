/*
 * Treats the existence of a marker file as the switch for online mode, so the mode lasts across
 * restarts; activating creates the file, deactivating deletes it.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class LayerModeDetector {

	private static final Logger logger = Logger.getLogger(LayerModeDetector.class);

	private final IvkGISFileManager fileManager;

	@Inject
    public LayerModeDetector(IvkGISFileManager fileManager) {
		this.fileManager = fileManager;
    }

	public boolean isOnlineModeActive() {
		// The marker path is fetched from the file manager on every call, not cached.
		return getOnlineVersionMarkerFile().exists();
	}
	
	private File getOnlineVersionMarkerFile() {
		return new File(fileManager.getOnlineVersionMarkerFile());
	}

	public void activateOnlineMode() {
		if (!isOnlineModeActive()) {
			try {
				getOnlineVersionMarkerFile().createNewFile();
			} catch (IOException e) {
				// A failure is only logged, so online mode stays inactive without the caller being
				// told.
				logger.error("Online-Modus konnte nicht aktiviert werden.", e);
			}
		}
	}

	public void deactivateOnlineMode() {
		if (isOnlineModeActive()) {
			// The delete result is checked because File.delete reports failure by returning false
			// instead of throwing.
			if (!getOnlineVersionMarkerFile().delete()) {
				logger.error("Online-Modus konnte nicht deaktiviert werden.");
			}
		}
	}
}
