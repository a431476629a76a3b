/*
 * Registers the injected SupportInfoAutomationListener with GisapInitializationErrorListeners when
 * initialize runs, adding it to the listeners that list holds.
 */
package de.evvomex.invekos.asdigital.supportinfo.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.supportinfo.SupportInfoAutomationListener;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.init.listener.GisapInitializationErrorListeners;

public class InitializerSupportInfoAutomation implements Initializer {

	private SupportInfoAutomationListener supportInfoAutomationListener;
	private GisapInitializationErrorListeners gisapInitializationErrorListeners;

	@Inject
	public InitializerSupportInfoAutomation(SupportInfoAutomationListener supportInfoAutomationListener,GisapInitializationErrorListeners gisapInitializationErrorListeners) {
		this.supportInfoAutomationListener = supportInfoAutomationListener;
		this.gisapInitializationErrorListeners = gisapInitializationErrorListeners;
	}

	@Override
	public void initialize() throws Exception {

		// The Activator ranks this initializer at Integer.MAX_VALUE in phase MIDLOGIN. Before this
		// call, the listener is not in the list.
		gisapInitializationErrorListeners.addListener(supportInfoAutomationListener);
	}
}
