/*
 * Adds the attachments send-button listener to the shared SendButtonListenerContainer; Activator
 * tags it POSTLOGIN, so this runs in a different phase from the COMMON initializers.
 */
package de.evvomex.invekos.asdigital.sl.attachments.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.ui.AnlagenSendenButtonListener;
import de.evvomex.invekos.asdigital.versand.SendButtonListenerContainer;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerCreateAnlagenSendenButton implements Initializer {

	private AnlagenSendenButtonListener sendButtonListener;
	private SendButtonListenerContainer sendButtonContainer;
  
	@Inject
	public InitializerCreateAnlagenSendenButton(AnlagenSendenButtonListener sendButtonListener,
	                                            SendButtonListenerContainer sendButtonContainer) {

		super();
		this.sendButtonContainer = sendButtonContainer;
		this.sendButtonListener = sendButtonListener;
	}

	@Override
	public void initialize() throws Exception {

		// Each call to initialize hands the same listener instance to addListener again.
		sendButtonContainer.addListener(sendButtonListener);
	}

}
