/*
 * Registers an edit-mode listener with ApplicationManager during initialization. Only
 * postDeactivated does work: after edit mode has been switched off, it has IFKProxy save the form
 * locally. The other three callbacks only log at debug level.
 */
package de.evvomex.invekos.ifkplugin.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKProxy;

import org.apache.log4j.Logger;

public class InitializerSchreibeIFKFormularOnEndEditMode implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerSchreibeIFKFormularOnEndEditMode.class);

	private final ApplicationManager applicationManager;
	private final IFKProxy ifkProxy;

	@Inject
	public InitializerSchreibeIFKFormularOnEndEditMode(ApplicationManager applicationManager, IFKProxy ifkProxy) {
		this.applicationManager = applicationManager;
		this.ifkProxy = ifkProxy;
	}

	@Override
	public void initialize() throws Exception {
		applicationManager.addListener(new IToggleEditModeListener() {
			@Override
			public void preDeactivated() {
				logger.debug("IToggleEditModeListener.preDeactivated");
			}

			@Override
			public void preActivated() {
				logger.debug("IToggleEditModeListener.preActivated");
			}

			@Override
			public void postDeactivated() {
				logger.debug("IToggleEditModeListener.postDeactivated");
				// The save happens in the post callback, after deactivation has completed, and
				// runs each time edit mode is left.
				ifkProxy.lokalZwischenspeichern();
			}

			@Override
			public void postActivated() {
				logger.debug("IToggleEditModeListener.postActivated");
			}
		});

	}

}
