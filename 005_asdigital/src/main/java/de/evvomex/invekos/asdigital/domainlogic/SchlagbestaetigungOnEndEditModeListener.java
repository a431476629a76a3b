/*
 * Confirms the tracked Schläge when edit mode is about to end by running the calculator once in
 * the pre-deactivation callback. The other three edit mode callbacks do nothing.
 */
package de.evvomex.invekos.asdigital.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;

import org.apache.log4j.Logger;

public class SchlagbestaetigungOnEndEditModeListener implements IToggleEditModeListener {

	private SchlagbestaetigungCalculator schlagbestaetigungCalculator;
	private Logger logger = Logger.getLogger(SchlagbestaetigungOnEndEditModeListener.class);

	@Inject
	public SchlagbestaetigungOnEndEditModeListener(SchlagbestaetigungCalculator schlagbestaetigungCalculator) {
		this.schlagbestaetigungCalculator = schlagbestaetigungCalculator;
	}

	@Override
	public void preActivated() {

	}

	@Override
	public void preDeactivated() {
		// Exceptions from the calculator are not caught here, unlike in the edit manager listener,
		// so they reach the caller of this callback.
		logger.info("Führe Schlagbestätigung beim Beenden des Bearbeitungsmodus durch...");
		schlagbestaetigungCalculator.setSchlagBestaetigungInFNN();
	}

	@Override
	public void postActivated() {

	}

	@Override
	public void postDeactivated() {

	}

}
