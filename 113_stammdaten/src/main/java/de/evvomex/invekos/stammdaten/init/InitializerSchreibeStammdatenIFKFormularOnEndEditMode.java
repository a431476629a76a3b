/*
 * At initialization, registers a listener for edit-mode changes with the ApplicationManager. Of
 * its four callbacks, only postDeactivated does real work: it tells IFKSLProxy to cache the form
 * locally each time editing ends. The other three only write debug logs. If the proxy holds no
 * form component yet, that caching call does nothing.
 */
package de.evvomex.invekos.stammdaten.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.stammdaten.IFKSLProxy;

import org.apache.log4j.Logger;

/**
 * Initializer, welcher das Stammdaten IFKSL Formular lokal zwischenspeichert, wenn die Bearbeitung beendet wird,
 * damit eine von der UI Unabhängige Zwischenspeicherung gewaehrleistet werden kann!
 */
public class InitializerSchreibeStammdatenIFKFormularOnEndEditMode implements Initializer {
	
	private Logger logger = Logger.getLogger(InitializerSchreibeStammdatenIFKFormularOnEndEditMode.class);
	
	private ApplicationManager applicationManager;
	private IFKSLProxy ifkSlProxy;
	
	
	@Inject
	public InitializerSchreibeStammdatenIFKFormularOnEndEditMode(ApplicationManager applicationManager,
			IFKSLProxy ifkSlProxy) {
		this.applicationManager = applicationManager;
		this.ifkSlProxy = ifkSlProxy;
	}


	@Override
	public void initialize() throws Exception {

		//application manager listener hinzufügen
		applicationManager.addListener(new IToggleEditModeListener() {
			@Override
			public void preDeactivated() {
				logger.debug("IToggleEditModeListener.preDeactivated");

			}

			@Override
			public void preActivated() {
				logger.debug("IToggleEditModeListener.preActivated");
			}

			// Runs after edit mode has been switched off. This happens on every deactivation, not
			// just the first, so the form is cached repeatedly.
			@Override
			public void postDeactivated() {
				logger.debug("IToggleEditModeListener.postDeactivated");
				
				// Speichere IfkSL Formular lokal zwischen ...
				ifkSlProxy.lokalZwischenspeichern();
			}

			@Override
			public void postActivated() {
				logger.debug("IToggleEditModeListener.postActivated");
			}
		});
	}
}
