/*
 * Holds application-wide flags for restarting, closing and restarting to install a software
 * update, plus an optional restart message. Guice keeps one instance, and through static injection
 * of the instance field also makes it reachable via getInstance from code that is not injected.
 */
package de.evvomex.invekos.gisap.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class ApplicationCloseRestartController {
	private boolean restartNeeded, closeApplication;
	private Logger logger = Logger.getLogger(ApplicationCloseRestartController.class);
	private boolean startSoftwareUpdateInstaller;
	private String restartMessage;
	
    /**
     * getInstance returns null until Guice has performed static injection for this class.
     */
    @Inject private static ApplicationCloseRestartController instance;
	
    @Inject
	public ApplicationCloseRestartController() {
	
	}
    
    public static ApplicationCloseRestartController getInstance() {
    	return instance;
    }	

	public void setRestartNeeded(boolean restartNeeded) {
		logger.info("'Restart needed' auf '" + restartNeeded + "' gesetzt!");
		
		this.restartNeeded = restartNeeded;
		
		// Setting the restart flag, true or false, clears any earlier restart message, so a
		// message must be set after this call to be kept.
		setRestartMessage(null);		
	}

	public boolean isRestartNeeded() {
		return restartNeeded;
	}
	
	public void closeApplication(boolean shutdown) {
		logger.info("'Shutdown' auf '" + shutdown + "' gesetzt!");
		
		this.closeApplication = shutdown;
	}

	public boolean mustApplicationBeClosed() {
		return closeApplication;
	}
	
	public void setRestartNeededToInstallSoftwareUpdate(boolean restartNeeded) {
		startSoftwareUpdateInstaller = restartNeeded;
	}
	
	public boolean isRestartNeededToInstallSoftwareUpdate() {
		return startSoftwareUpdateInstaller;
	}
	
	public void setRestartMessage(String msg) {
		this.restartMessage = msg;
	}
	
	public String getRestartMessage() {
		return restartMessage;
	}
}
