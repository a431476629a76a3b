/*
 * Initializer that ties the enabled state of ResetSchlagHandler to the Antragsphase check by
 * registering a supplier with HandlerEnableStrategies.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;

import java.util.function.Supplier;

/**
 * Initializes the 'ResetSchlag' MenuItem so it is enabled when isAntragsphase() returns
 * true and vice-versa.
 *
 */
public class InitializerResetSchlagMenuItem implements Initializer {

	private final HandlerEnableStrategies handlerEnableStrategies;
	private final Antragsphasen antragsphasen;
	
	
	@Inject
	public InitializerResetSchlagMenuItem(HandlerEnableStrategies handlerEnableStrategies,
			Antragsphasen antragsphasen) {
		this.handlerEnableStrategies = handlerEnableStrategies;
		this.antragsphasen = antragsphasen;
	}
	
	@Override
	public void initialize() throws Exception {
		// The lambda calls isAntragsphase each time the supplier is asked, so the enabled state
		// follows the current phase rather than a value captured during initialize.
		Supplier<Boolean> isEnabledSupplier = () -> antragsphasen.isAntragsphase();
		handlerEnableStrategies.registerSupplierForHandler(ResetSchlagHandler.class, 
				isEnabledSupplier);
	}

}
