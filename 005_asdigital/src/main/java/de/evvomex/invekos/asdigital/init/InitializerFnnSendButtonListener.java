/*
 * Registers FnnSendButtonListener in the shared SendButtonListenerContainer during initialization,
 * so from then on the container holds it.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.SendButtonListenerContainer;
import de.evvomex.invekos.asdigital.versand.fnn.FnnSendButtonListener;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Fügt den FnnSendButtonListener dem SendButtonListenerContainer hinzu.
 */
public class InitializerFnnSendButtonListener implements Initializer {

	private SendButtonListenerContainer sendButtonContainer;
	private FnnSendButtonListener fnnSendButtonListener;

	@Inject
	public InitializerFnnSendButtonListener(SendButtonListenerContainer sendButtonContainer, 
											FnnSendButtonListener fnnSendButtonListener) {

		this.sendButtonContainer = sendButtonContainer;
		this.fnnSendButtonListener = fnnSendButtonListener;
	}

	@Override
	public void initialize() throws Exception {
		
		// Each initialize call adds the listener once more, with no check for an earlier
		// registration.
		sendButtonContainer.addListener(fnnSendButtonListener);
	}
}
