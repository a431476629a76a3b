package de.evvomex.invekos.ifkplugin;

import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckable;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The {@link DomainConsistencyCheckable} for the IFK.
 * 
 *
 */
public class IFKConsistencyChecker implements DomainConsistencyCheckable {

	private final List<DomainConsistencyCheckerListener> listeners = new ArrayList<DomainConsistencyCheckerListener>();
	private FormularkomponentenProxy formularkomponentenProxy;
	private boolean status;
	private Logger logger = Logger.getLogger(IFKConsistencyChecker.class);

	/**
	 * Creates a new IFKConsistencyChecker.
	 * 
	 * @param formularkomponentenProxy
	 *            - the proxy giving access to the form component
	 */
	public IFKConsistencyChecker(FormularkomponentenProxy formularkomponentenProxy) {
		super();
		this.formularkomponentenProxy = formularkomponentenProxy;
	}

	@Override
	public void addListener(DomainConsistencyCheckerListener listener) {
		listeners.add(listener);
	}

	@Override
	public void check() {
		// This runs before the plausibility check, so every check follows a local save.
		formularkomponentenProxy.lokalZwischenspeichern();

		status = formularkomponentenProxy.plausiPruefungOK();
		logger.info("Aktueller Plausistatus beim Perspektivwechsel: " + status);
		// Listeners receive true when the plausibility check passed.
		notifyStatusCalculatedListeners(status);
	}

	@Override
	public boolean hasFoundErrors() {
		// status is false until check() has run, so errors are reported before the first check.
		return !status;
	}

	/**
	 * Notifies all listener of the fact that new status has been calculated.
	 * 
	 * @param errorsFound
	 *            shows whether any errors occurred for the current
	 *            check
	 */
	private void notifyStatusCalculatedListeners(boolean errorsFound) {
		for (DomainConsistencyCheckerListener listener : listeners) {
			// A failing listener is logged and does not stop the remaining listeners from being
			// notified.
			try {
				listener.consistencyStatusCalculated(errorsFound);
			} catch (Exception e) {
				logger.error("Error notifying consistencyStatusCalculated on " + listener, e);
			}
		}
	}
}
