/*
 * Applies the recorded confirmations. It reads the feature IDs from the shared tracker, confirms
 * each matching Schlag in the FNN and then empties the tracker. Start and finish notifications to
 * the registered listeners surround each run. A call made after a successful run, with no new
 * changes in between, finds an empty set and only sends the two notifications.
 */
package de.evvomex.invekos.asdigital.domainlogic;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class SchlagbestaetigungCalculator {

	private final FNN<Schlag> fnn;
	private final SchlagBestaetigungChangedTracker schlagBestaetigungChangedTracker;
	/**
	 * A plain list, so a listener added twice is notified twice, and removeListener drops only one
	 * occurrence.
	 */
	private final List<SchlagbestaetigungCalculatorListener> listeners;

	@Inject
	public SchlagbestaetigungCalculator(SchlagBestaetigungChangedTracker schlagBestaetigungChangedTracker,
			FNN<Schlag> fnn) {
		this.schlagBestaetigungChangedTracker = schlagBestaetigungChangedTracker;
		this.fnn = fnn;
		this.listeners = new ArrayList<>();
	}

	public void setSchlagBestaetigungInFNN() {
		this.notifyStartSetSchlagbestaetigung();
		try {
			for (String featureId : schlagBestaetigungChangedTracker.getFeatureIdsOfBestaetigteSchlaege()) {
				final Schlag schlag = fnn.getParzelleForFeatureID(featureId);
				// IDs for which the FNN returns null are skipped silently.
				if (schlag != null) {
					schlag.bestaetigen();
				}
			}
			// Reached only if every lookup and confirmation succeeded. After an exception, the IDs
			// stay tracked for a later run.
			schlagBestaetigungChangedTracker.clearTrackedSchlagBestaetigungen();
		} finally {
			// Listeners get the finish call even when the loop throws.
			this.notifyFinishedSetSchlagbestaetigung();
		}
	}

	private void notifyStartSetSchlagbestaetigung() {
		for (SchlagbestaetigungCalculatorListener listener : this.listeners) {
			listener.startedSetSchlagbestaetigung();
		}
	}

	private void notifyFinishedSetSchlagbestaetigung() {
		for (SchlagbestaetigungCalculatorListener listener : this.listeners) {
			listener.finishedSetSchlagbestaetigung();
		}
	}

	public void addListener(SchlagbestaetigungCalculatorListener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(SchlagbestaetigungCalculatorListener listener) {
		this.listeners.remove(listener);
	}

	public void clearTrackedBestaetigungen() {
		this.schlagBestaetigungChangedTracker.clearTrackedSchlagBestaetigungen();
	}

}
