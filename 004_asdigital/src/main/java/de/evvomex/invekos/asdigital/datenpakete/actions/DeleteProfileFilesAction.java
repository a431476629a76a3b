/*
 * Action that deletes every "*.profil.cry" file in the session's PI data directory. It reports
 * true only if each deletion succeeded.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

public class DeleteProfileFilesAction implements AdditionalPaketVersandAction {

	private SessionInfoContainer sessionInfoContainer;
	
	private Logger logger = Logger.getLogger(DeleteProfileFilesAction.class);
	
	
	@Inject
	public DeleteProfileFilesAction (SessionInfoContainer sessionInfoContainer) {
		this.sessionInfoContainer = sessionInfoContainer;
	}

	@Override
	public boolean executeAdditionalAction() {
		return deleteProfilFiles();
	}
	
	private boolean deleteProfilFiles() {
		logger.info("Lösche profil.cry-Dateien weg...");
		boolean success = true;
		String piDir = sessionInfoContainer.getPiDataDir();
		// A null directory filter makes commons-io search only the top level of piDir, not its
		// subdirectories. If no file matches, the loop does not run and the result stays true.
		Collection<File> profilFile = FileUtils.listFiles (new File(piDir), new WildcardFileFilter("*.profil.cry"), null);
		for (Iterator<File> it = profilFile.iterator(); it.hasNext();) {
			File f = it.next();
			boolean worked = f.delete();
			// The loop goes on after a failed delete, so it tries every file and only the overall
			// result records the failure.
			if (!worked) success = false;
		}
		return success;
	}

}
