/*
 * Editing policy that denies editing of the GA when multiuser mode is active in the configuration
 * and the lock-file handler reports the current ASID as locked by another user. Both conditions
 * must hold. With multiuser mode off, the lock is never queried, because the && operator stops at
 * the first false operand.
 */
package de.evvomex.invekos.asdigital.ga.perspective;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.perspectives.edit.PerspectiveEditingPolicy;

import org.apache.log4j.Logger;

public class PerspectiveGaEditingPolicyForMultiuser implements PerspectiveEditingPolicy {

	private final AppConfiguration appConf;
	private final UserSpecificLockFileHandler lockFileHandler;

	private final Logger logger = Logger.getLogger(PerspectiveGaEditingPolicyForMultiuser.class);

	@Inject
	public PerspectiveGaEditingPolicyForMultiuser(AppConfiguration appConf, UserSpecificLockFileHandler lockFileHandler) {
		this.appConf = appConf;
		this.lockFileHandler = lockFileHandler;
	}

	@Override
	public boolean editingAllowed(boolean showMessage) {
		if (appConf.isMultiuserModeActive() && lockFileHandler.isAsidLockedByOtherUser()) {
			logger.info(
					"GA wird im 'readonly'-Modus gestartet, da die Anwendung im Multiuser-Modus ist "
							+ "und die aktuelle ASID durch einen anderen Benutzer gesperrt ist!");

			// With showMessage set, the lock handler's locked message is shown together with the
			// read-only note. The false result is returned whether or not the message is shown.
			if (showMessage) {
				lockFileHandler.showAsIdIsAlreadyLockedMessage(false,
						"Der GA wird daher im 'read only'-Modus geöffnet!");
			}
			return false;
		}
		return true;
	}

}
