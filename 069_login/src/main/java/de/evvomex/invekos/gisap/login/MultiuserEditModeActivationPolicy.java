/*
 * Edit-mode policy that refuses activation only when multiuser mode is on and another user already
 * holds the lock on the AS-ID. isActivationAllowed stores the veto message as a side effect, so
 * getActivationVetoMessage has meaning only after that call.
 */
package de.evvomex.invekos.gisap.login;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.BearbeitungsmodusActivationPolicy;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;

import org.apache.log4j.Logger;

public class MultiuserEditModeActivationPolicy implements
		BearbeitungsmodusActivationPolicy {

	private static final String AS_ID_ALREADY_LOCKED_MESSAGE = "Der Bearbeitungsmodus kann nicht gestartet werden, da die AS-ID bereits durch einen anderen Benutzer blockiert ist.";

	private final AppConfiguration appConf;

	private final UserSpecificLockFileHandler lockFileHandler;

	private final Logger logger = Logger.getLogger(MultiuserEditModeActivationPolicy.class);

	private String activationVetoMessage;

	/**
	 * Package-private, so instances come from Guice or from code in this package.
	 */
	@Inject
	MultiuserEditModeActivationPolicy(AppConfiguration appConf, UserSpecificLockFileHandler lockFileHandler) {
		this.appConf = appConf;
		this.lockFileHandler = lockFileHandler;
	}

	@Override
	public boolean isActivationAllowed() {
		// Multiuser mode is tested first, so the lock file is not read in single-user mode; an
		// allowed check resets the message to empty so an earlier veto does not remain.
		if (appConf.isMultiuserModeActive() && lockFileHandler.isAsidLockedByOtherUser()) {
			activationVetoMessage = AS_ID_ALREADY_LOCKED_MESSAGE;
			return false;
		} else {
			activationVetoMessage = "";
			return true;
		}
	}

	public void informUserThatActivationIsDisallowed() {
		logger.info(AS_ID_ALREADY_LOCKED_MESSAGE);

		lockFileHandler.showAsIdIsAlreadyLockedMessage(false, "Der Bearbeitungsmodus kann daher nicht gestartet werden!");
	}

	@Override
	public String getActivationVetoMessage() {
		return activationVetoMessage;
	}

}
