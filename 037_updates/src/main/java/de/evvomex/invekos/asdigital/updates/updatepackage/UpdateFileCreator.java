/*
 * Builds update package objects during the update flow. A downloaded software package becomes a
 * zipped update file in the session's specific data update directory, with its checksum written
 * beside it. The zipped file can then be checked against that checksum and unzipped. Files that
 * pass the check, and unzipped results, are registered with EarmarkedUpdateFilesForDeletion.
 */
package de.evvomex.invekos.asdigital.updates.updatepackage;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.delete.EarmarkedUpdateFilesForDeletion;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import org.apache.log4j.Logger;

@Singleton
public class UpdateFileCreator {

	private UpdatesFactory updatesFactory;

	private UpdateFileUtils updateFileUtils;

	private SessionInfoContainer sessionInfoContainer;
	private EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion;

	private static UpdateFileCreator instance;
	private Logger logger = Logger.getLogger(UpdateFileCreator.class);

	@Inject
	public UpdateFileCreator(UpdatesFactory updatesFactory, UpdateFileUtils updateFileUtils,
			SessionInfoContainer sessionInfoContainer, EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion) {
		this.updatesFactory = updatesFactory;
		this.updateFileUtils = updateFileUtils;
		this.sessionInfoContainer = sessionInfoContainer;
		this.earmarkedUpdateFilesForDeletion = earmarkedUpdateFilesForDeletion;
	}

	public static UpdateFileCreator getInstance() {
		return instance;
	}

	/**
	 * The expected checksum comes from the reference package; it is stored on the object and
	 * written to the .chk file after the package content has been copied to the update file's
	 * location.
	 */
	public UpdateFileZipped createZippedUpdateFileFromSoftwarepackage(String updatePaketName, Softwarepackage referenzPaket) throws Exception {

		String specUpdateDir = sessionInfoContainer.getSpecificDataUpdateDir();

		UpdateFileZipped updateFile = updatesFactory.createUpdateFile();
		updateFile.setName(updatePaketName);
		updateFile.setPath(specUpdateDir);
		updateFile.setChecksum(referenzPaket.getChecksum());
		
		updateFileUtils.copySoftwarepackageToDir(referenzPaket, updateFile.getUpdateFile(), updatePaketName);

		updateFile.writeChecksumToFile(referenzPaket.getChecksum());
						
		return updateFile;
	}

	/**
	 * The return value means "failed": true when the checksum does not match and the file has been
	 * deleted, false when it matched.
	 */
	public boolean doChecksumTest(UpdateFileZipped updateFileZipped, String updatePaketName) {
						
		if (!updateFileZipped.checkChecksum()) {
			logger.info("Checksummenpr\u00fcfung f\u00fcr Paket '" + updatePaketName + "' ung\u00fcltig! Datei wird gel\u00f6scht!");
			updateFileZipped.deleteUpdateFile();
			return true;
		} else {
			
			// A verified zip is registered for later deletion.
			earmarkedUpdateFilesForDeletion.addUpdateFileToDelete(updateFileZipped.getAbsolutePath());
			logger.info("Checksummenpr\u00fcfung f\u00fcr Paket '" + updatePaketName + "' war erfolgreich.");
		}

		return false;
	}
	
	public UpdateFileUnzipped createUnzippedUpdateFile(UpdateFileZipped updateFileZipped) {
		
		// The unzipped result's path is registered for deletion as well, so both the zip and its
		// extracted form are cleaned up by the same mechanism.
		UpdateFileUnzipped updateFileUnzipped = updateFileZipped.unzipUpdateFile();

		earmarkedUpdateFilesForDeletion.addUpdateFileToDelete(updateFileUnzipped.getAbsolutePath());

		return updateFileUnzipped;
	}
}
