/*
 * Runs the erosion class recalculation when edits are saved. It listens to the map's edit manager
 * and, on the pre-commit event, asks the controller to recalculate the Schlaege changed since the
 * last run.
 */
package de.evvomex.invekos.gisap.sl.erosion;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

public class AutomaticErosionCalculationStarter implements IEditManagerListener{
	
	private final ErosionCalculationController controller;

	private final Logger logger=Logger.getLogger(AutomaticErosionCalculationStarter.class);
	
	public AutomaticErosionCalculationStarter(ErosionCalculationController pController) {
		this.controller=pController;
	}

	@Override
	public void changed(EditManagerEvent event) {
		// PRE_COMMIT is the save event that triggers the calculation
		if(event.getType()==EditManagerEvent.PRE_COMMIT){
			try {
				controller.calculateErosionForChangedSchlaege();
			} catch (IOException e) {
				// The IOException is logged and not rethrown, so a failed calculation does not
				// propagate out of the listener.
				logger.error("Erosionklassenberechnung beim Speichervorgang fehlgeschlagen", e);
			}
		}
	}

}
