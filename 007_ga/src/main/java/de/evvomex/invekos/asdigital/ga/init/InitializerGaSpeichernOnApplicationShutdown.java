/*
 * Registers GaSpeichernOnApplicationShutdown with the application's ApplicationShutdownListeners.
 * Both objects are supplied by Guice, and the initializer only connects them. The listener is
 * therefore part of the shutdown handling only after this initializer has been executed.
 */
package de.evvomex.invekos.asdigital.ga.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GaSpeichernOnApplicationShutdown;
import de.evvomex.invekos.gisap.ApplicationShutdownListeners;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * {@link Initializer} zum hinzufügen des
 * {@link GaSpeichernOnApplicationShutdown} als
 * ApplicationShutdownListener.
 */
public class InitializerGaSpeichernOnApplicationShutdown implements Initializer {

	private ApplicationShutdownListeners applicationShutdownListeners;
	private GaSpeichernOnApplicationShutdown gaSpeichernOnApplicationShutdown;

	@Inject
	public InitializerGaSpeichernOnApplicationShutdown(ApplicationShutdownListeners applicationShutdownListeners,
			GaSpeichernOnApplicationShutdown gaSpeichernOnApplicationShutdown) {
		this.applicationShutdownListeners = applicationShutdownListeners;
		this.gaSpeichernOnApplicationShutdown = gaSpeichernOnApplicationShutdown;
	}

	@Override
	public void initialize() throws Exception {
		// The same listener instance is added on every call, because no earlier registration is
		// checked.
		applicationShutdownListeners.addListener(gaSpeichernOnApplicationShutdown);
	}

}
