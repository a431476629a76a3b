/*
 * At initialization, adds the Tierverzeichnis send-button listener to the shared
 * SendButtonListenerContainer.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisSendButtonListener;
import de.evvomex.invekos.asdigital.versand.SendButtonListenerContainer;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerCreateTierverzeichnisSendenButton implements Initializer {

	private TierverzeichnisSendButtonListener sendButtonListener;
	private SendButtonListenerContainer sendButtonContainer;

	@Inject
	public InitializerCreateTierverzeichnisSendenButton(SendButtonListenerContainer sendButtonContainer, TierverzeichnisSendButtonListener sendButtonListener) {
		this.sendButtonContainer = sendButtonContainer;
		this.sendButtonListener = sendButtonListener;
	}
	
	@Override
	public void initialize() throws Exception {
		
		// Only registration happens here; what a click does is defined by the listener.
		sendButtonContainer.addListener(sendButtonListener);
		
	}

	
}
