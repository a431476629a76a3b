/*
 * Pre-send check that lets sending continue only when no other user holds the lock on the AS-ID.
 * Otherwise it shows the lock message and returns false.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;

import org.apache.log4j.Logger;

public class AsIdLockedCheckAction implements AdditionalPaketVersandAction {
	
    private UserSpecificLockFileHandler lockFileHandler;

	private Logger logger = Logger.getLogger(AsIdLockedCheckAction.class);
    	
	@Inject
	public AsIdLockedCheckAction (UserSpecificLockFileHandler lockFileHandler) {
		this.lockFileHandler = lockFileHandler;
	}

	@Override
	public boolean executeAdditionalAction() {
		logger.info("Prüfung ob die AS-ID bereits durch einen anderen Benutzer gelockt ist...");
		if (!lockFileHandler.isAsidLockedByOtherUser()) {
			logger.info("AS-ID ist noch nicht gelockt...");
			return true;
		}
		else {
			// The appended text tells the user that creating and sending an Antrag is blocked.
			// Returning false stops the send.
			lockFileHandler.showAsIdIsAlreadyLockedMessage(true, "\nDas Erstellen und Versenden eines Antrags ist daher nicht möglich!");
			return false;
		}
	}

}
