package de.evvomex.invekos.gisap.checksumTools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

/**
 * Der {@link CheckSumListener} berechnet bei Schlaggeometrie- und
 * Korrekturdatenänderung die Checksummen der änderbaren Dateien neu.
 */
@Singleton
public class CheckSumListener implements IEditManagerListener {

	private final Logger logger = Logger.getLogger(CheckSumListener.class);

	private final GisapCheckSumTool checkSumTool;

	/**
	 * As a singleton, one listener and its checksum tool serve all edit events.
	 */
	@Inject
	public CheckSumListener(GisapCheckSumTool checkSumTool) {
		this.checkSumTool = checkSumTool;
	}

	/**
	 * Befehlt dem {@link GisapCheckSumTool#createDigestsOfCommitableFiles()}
	 * neue Checksummen zu berechnen.
	 */
	@Override
	public void changed(EditManagerEvent event) {
		switch (event.getType()) {
		// nur Ereignisse vom Typ -1 lösen eine Neuberechnung aus
		case EditManagerEvent.POST_COMMIT:
			// An IOException is only logged and not passed on, so the listener returns normally;
			// files after the failing one get no new checksum in this pass.
			try {
				checkSumTool.createDigestsOfCommitableFiles();
				logger.info("CHECKSUMMENBERECHNUNG f\u00fcr Schlag- und Korrekturdaten DONE");
			} catch (IOException e) {
				logger.error("error in CheckSumListener", e);
			}
			break;
		}
	}

}
