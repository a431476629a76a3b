/*
 * Accepts a chosen backup path only if it is non-null and names an existing regular file whose
 * path ends in ".zip". In every other case it shows an error dialog and returns false, so callers
 * need no further message.
 */
package de.evvomex.invekos.asdigital.vollsicherung.restore;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;

import org.apache.log4j.Logger;

public class VollsicherungRestorationValidityChecker {

	private Logger logger = Logger.getLogger(VollsicherungRestorationValidityChecker.class);
	private MessageBoxCreator mbox;
	
	@Inject
	public VollsicherungRestorationValidityChecker(MessageBoxCreator mbox) {
		this.mbox = mbox;
	}
	
	public boolean isSelectedVollsicherungValid(String vollsicherungAbsPath) {
		
		if (vollsicherungAbsPath != null) {
			
			boolean fileExists = new File(vollsicherungAbsPath).exists();
			boolean isDirectory = new File(vollsicherungAbsPath).isDirectory();
			boolean isFile = new File(vollsicherungAbsPath).isFile();
			// The ending check is case-sensitive, so a file named "backup.ZIP" is rejected.
			boolean zipEndung = vollsicherungAbsPath.endsWith(".zip");
			
			// isFile alone already implies that the path exists and is not a directory; all four
			// flags must hold.
			boolean isValid = (!isDirectory && isFile && zipEndung && fileExists);
			
			if (!isValid) {
				String msg = "Die gewählte Vollsicherung '" + vollsicherungAbsPath + "' ist nicht gültig und kann nicht eingespielt werden.";
				mbox.showErrorDialog(msg, "Vollsicherung ungültig");
			}
				
			return isValid;
			
		} else {
			
			// inform user
			String msg = "Es wurde keine Vollsicherung zum Einspielen ausgewählt. Der Vorgang wird abgebrochen.";
			mbox.showErrorDialog(msg, "Vollsicherung ungültig");
			
			// The path is logged as part of the message and is null in this branch.
			logger.info("Gewählte Vollsicherung '" + vollsicherungAbsPath + "' ist null --> ungültig");
			
			return false;
		}
		
	}

	
	
}
