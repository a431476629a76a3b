/*
 * Clears workspace state under the platform instance location. Two fixed entries are removed
 * quietly, then the direct subdirectories are listed and matching ones are deleted recursively.
 */
package de.evvomex.invekos.gisap.ui.tools;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;

public class WorkspaceManager {
	
	private final Logger logger = Logger.getLogger(WorkspaceManager.class);

	/**
	 * Löscht den lokalen Katalog, die Projekt-Registry und die Antragsteller-Verzeichnisse im Workspace.
	 * 
	 */
	public void removeWorkspaceContents() {
		logger.info("Deleting file '" + Platform.getLocation().toString() + "/.localCatalog" + "'!");
		logger.info("Deleting file '" + Platform.getLocation().toString() + "/.projectRegistry" + "'!");
		
		
		// deleteQuietly swallows errors, so a missing or locked entry does not stop the rest.
		FileUtils.deleteQuietly(new File(Platform.getLocation().toString() + "/.localCatalog" ));
		FileUtils.deleteQuietly(new File(Platform.getLocation().toString() + "/.projectRegistry"));

		File dir = new File(Platform.getLocation().toString());
		String[] directories = dir.list(DirectoryFileFilter.INSTANCE);
		// Lösche Verzeichnisse, welche mit 'Antragsteller_' beginnen.
		for (int i = 0; i < directories.length; i++) {

			// Matching is case-sensitive and checks only direct children: 'Antragsteller_12' is
			// deleted, 'antragsteller_12' is kept.
			if (directories[i].startsWith("Antragsteller_")) {

				logger.info("Deleting file '" + Platform.getLocation().toString() + "/" + directories[i]  + "'!");
				try {
					FileUtils.deleteDirectory(new File(Platform.getLocation().toString() + "/" + directories[i]));
				} catch (IllegalStateException | IOException e) {
					// A failed directory is logged and skipped, and the loop continues with the
					// next one.
					logger.error("Fehler beim Löschen des Workspace-Ordners!", e);
				}
			}
		}		
	}
}
