/*
 * Forwards edit manager events to the calculator. A pre-commit event stores the tracked
 * confirmations in the FNN, and a rollback event forgets them.
 */
package de.evvomex.invekos.asdigital.domainlogic;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

class SchlagbestaetigungEditManagerListener implements IEditManagerListener {

	private final static Logger logger = Logger.getLogger(SchlagbestaetigungCalculator.class);

	private final SchlagbestaetigungCalculator schlagBestaetigungCalculator;

	public SchlagbestaetigungEditManagerListener(SchlagbestaetigungCalculator schlagbestaetigungCalculator) {
		this.schlagBestaetigungCalculator = schlagbestaetigungCalculator;
	}

	@Override
	public void changed(EditManagerEvent event) {
		try {
			// PRE_COMMIT writes the tracked confirmations into the FNN, POST_ROLLBACK discards them,
			// and every other type is ignored.
			switch (event.getType()) {
				case EditManagerEvent.PRE_COMMIT:
					schlagBestaetigungCalculator.setSchlagBestaetigungInFNN();
					break;
				case EditManagerEvent.POST_ROLLBACK:
					schlagBestaetigungCalculator.clearTrackedBestaetigungen();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			logger.error("Exception catched and stifled to allow commit/rollback");
		}
	}

}
