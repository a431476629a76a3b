/*
 * Command handler that opens the ResetSchlag dialog unless the asid is locked by another user. In
 * that case it shows the lock message with a note that restoring the previous-year Schlag data is
 * not possible. An IOException while building the dialog is only logged.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.handler.AbstractFnnIHandler;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;

public class ResetSchlagHandler extends AbstractFnnIHandler implements IHandler {
	private Logger logger = Logger.getLogger(ResetSchlagHandler.class);

	public ResetSchlagHandler() {
		super();
	}

	@Override
	protected void executeInternal(ExecutionEvent event) {
		// Checked before any shapefile is opened, so a locked asid never reaches
		// ResetSchlagFactory.
		if (UserSpecificLockFileHandler.getInstance().isAsidLockedByOtherUser()) {
			UserSpecificLockFileHandler.getInstance().showAsIdIsAlreadyLockedMessage(true, 
					"\nDas Wiederherstellen der Vorjahres-Schlagdaten ist daher nicht möglich!");
			return;
		}
		try {
			ResetSchlagFactory.getInstance().showResetSchlagDialog();
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
	}

}
