/*
 * Checks whether a BOL package directory on disk belongs to the applicant of the current session.
 * It looks under the file manager's BOL package root for a folder named after the BOL id. It then
 * takes the first subfolder whose name starts with pi and compares the rest of that name with the
 * session's filesystem id. Each negative outcome shows an error dialog before returning false.
 */
package de.evvomex.invekos.asdigital.commands.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;

import org.apache.log4j.Logger;

public class AntragsdatenBolIdChecker {

	private IvkGISFileManager fileManager;

	private SessionInfoContainer sic;

	private MessageBoxCreator mbox;
	
	private Logger logger = Logger.getLogger(AntragsdatenBolIdChecker.class);

	@Inject
	public AntragsdatenBolIdChecker(IvkGISFileManager fileManager, SessionInfoContainer sic, MessageBoxCreator mbox) {
		this.fileManager = fileManager;
		this.sic = sic;
		this.mbox = mbox;
	}

	public boolean doesBolDirectoryBelongToCurrentUser(String bol) {
		
		String directory = fileManager.getBolPaketeDirectory();

		String bolDirectory = directory + File.separator + bol + File.separator;
		
		if (new File(bolDirectory).exists()) {
		
			// The first pi folder met decides the result, and File.listFiles guarantees no order,
			// so with several pi folders the outcome can depend on the file system.
			for (File f : new File(bolDirectory).listFiles()) {
				
				if (f.isDirectory() && f.getName().startsWith("pi")) {
					
					// Strips the two-letter prefix: a folder named pi4711 yields 4711, which must
					// equal getFilesystemId exactly.
					String asidFromBolFolder = f.getName().substring(2);
					String currentAsid = sic.getFilesystemId();
					if (asidFromBolFolder.equals(currentAsid)) {
						logger.info("Die angegebene BOL-ID passt zum aktuellen Antragsteller.");
						return true;
						
					} else {
						logger.info("Die angegebene BOL-ID passt nicht zum aktuellen Antragsteller.");
						mbox.showErrorDialog("Die angegebene BOL-ID enthält Daten, die nicht zum aktuellen Antragsteller gehören! "
								+ "Die Daten können daher nicht geladen werden!", "Fehler");
						return false;
					}
				}
			}
			
			// Reached when the BOL folder exists but contains no subdirectory starting with pi.
			logger.info("Kein Verzeichnis, welches mit 'pi' beginnt, gefunden...");
			mbox.showErrorDialog("Im Verzeichnis '" + bolDirectory + "' gibt es keinen pi-Unterordner! "
					          + "Die BOL-Prüfung kann somit nicht abgeschlossen werden, "
					          + "die Daten werden nicht eingespielt!", "Fehlende Verzeichnisse");
			
		} else {
			logger.info("Das Verzeichnis '" + bolDirectory + "' existiert nicht!");
			mbox.showErrorDialog("Für die angegebene BOL-ID '" + bol + "' existiert im Verzeichnis '" + directory + "' kein Eintrag! "
					+ "\nEs können daher keine Daten eingespielt werden!", "BOL-ID nicht gefunden");
		}
		
		return false;
	}
}
