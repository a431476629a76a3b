/*
 * Pre-send check that verifies the message-digest checksum files in the session's PI data
 * directory. On a mismatch it shows an error and shuts the workbench down. An IOException only
 * fails the check, without a dialog.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.ui.PlatformGIS;

public class ChecksummenPruefAction implements AdditionalPaketVersandAction {

	private CheckSumTool checkSumTool;
	private SessionInfoContainer sessionInfoContainer;
	private MessageBoxCreator mbox;

	private Logger logger = Logger.getLogger(ChecksummenPruefAction.class);


	@Inject
	public ChecksummenPruefAction (CheckSumTool checkSumTool, SessionInfoContainer sessionInfoContainer, MessageBoxCreator mbox) {
		this.checkSumTool = checkSumTool;
		this.sessionInfoContainer = sessionInfoContainer;
		this.mbox = mbox;
	}

	@Override
	public boolean executeAdditionalAction() {
		return checkAntrag();
	}

	private boolean checkAntrag() {
		try {
			// The directory comes from the session container on every call, so a changed PI data
			// directory is picked up without rebuilding this action.
			boolean valid = checkSumTool.checkPIMessageDigests (new File (sessionInfoContainer.getPiDataDir()));
			
			if (valid)
				return true;
			else {
				String s = "Die Checksummendateien wurden ausserhalb der Anwendung verändert oder gelöscht. Die Anwendung wird beendet! Um neu zu starten, müssen Sie die Originaldateien wiederherstellen (z.B. Neuinstallation)";
				mbox.showErrorDialog(s, "Fehler!");
				// Whatever the user answers, both branches close the workbench asynchronously on
				// the display thread. The method returns false at once and does not wait for the
				// close.
				if (mbox.isUserAnswerOk())
					PlatformGIS.asyncInDisplayThread(() -> PlatformUI.getWorkbench().close(), true);
				else
					PlatformGIS.asyncInDisplayThread(() -> PlatformUI.getWorkbench().close(), true);
				return false;
			}
       }
		catch (IOException e) {
			// A read failure is logged and counted as a failed check. No dialog is shown and the
			// application is not closed.
			logger.error(e.getMessage(), e);
            return false;
		}
	}	
}
