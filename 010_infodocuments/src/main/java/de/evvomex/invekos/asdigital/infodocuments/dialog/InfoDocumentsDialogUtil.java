/*
 * Helper behind the document dialog. It treats a file as read if the postbox info file has an
 * entry for its name, and it writes new entries typed general or specific. To open a document it
 * copies it to the temp directory, decrypts the copy when needed, and hands the result to
 * DocumentUtilsUi.
 */
package de.evvomex.invekos.asdigital.infodocuments.dialog;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.infodocuments.PostboxInfofile;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Helperklasse für den InfoDocumentsDialog (Anzeige des Dokuments, update von postbox.info-Datei)
 * 
 * @see InfoDocumentsDialog
 * @see PostboxInfofile
 * 
 * */

public class InfoDocumentsDialogUtil {

	private PostboxInfofile postboxInfofile;
	private SessionInfoContainer sessionInfoContainer;
	private DocumentUtilsUi documentUtils;
	private final FileCryptor asSpecificFileCryptor;
	FileCryptor fc;

	private Logger logger = Logger.getLogger(InfoDocumentsDialogUtil.class);

	@Inject
	public InfoDocumentsDialogUtil(PostboxInfofile postboxInfofile, SessionInfoContainer sessionInfoContainer,
			DocumentUtilsUi documentUtils, @ASSpezifisch FileCryptor asSpecificFileCryptor) {
		this.postboxInfofile = postboxInfofile;
		this.sessionInfoContainer = sessionInfoContainer;
		this.documentUtils = documentUtils;
		this.asSpecificFileCryptor = asSpecificFileCryptor;
	}

	/**
	 * The lookup uses the file name alone, so files with the same name in different postbox
	 * folders share one read status.
	 */
	public boolean hasAlreadyBeenOpened(File file) {
		String fileName = postboxInfofile.getEntry(file.getName());
		if (fileName != null) {
			return true;
		}

		return false;
	}

	public void aktualisierePostboxInfofile(File selectedDoc) {
		String name = selectedDoc.getName();
		String typ = getPostboxFiletype(selectedDoc);

		postboxInfofile.addEntry(name, typ);
	}

	public String getPostboxFiletype(File selectedDoc) {
		// getFullPath keeps the trailing separator; for example, /data/postbox/general/a.pdf
		// yields /data/postbox/general/. The session's general postbox path must equal that exact
		// string, and any other path is typed specific.
		String filepath = FilenameUtils.getFullPath(selectedDoc.getAbsolutePath());

		if (filepath.equals(sessionInfoContainer.getGeneralPostbox())) {
			return "general";
		}

		return "specific";
	}

	public void openSelectedDocument(File selectedDoc) {

		// ggf. entschlüsseln
		String originalFile = selectedDoc.getAbsolutePath();

		String tempDir = System.getProperty("java.io.tmpdir");
		String tempFile = tempDir + File.separator + FilenameUtils.getName(originalFile);

		//open this file
		String fileToOpen = tempFile;
		try {
			FileUtils.copyFile(new File(originalFile), new File(tempFile));

			// Example: a copy named bescheid.pdf.cry has the extension cry, so it is decrypted to
			// bescheid.pdf in the temp directory and that file is opened. Any extension that
			// contains cry takes this branch.
			if(FilenameUtils.getExtension(tempFile).contains("cry")){
				logger.info("Datei '" + tempFile
						+ "' ist verschlüsselt --> Vor dem Öffnen Datei temporär entschlüsseln.");
				//remove .cry Ending
				fileToOpen  = FilenameUtils.removeExtension(tempFile);
				asSpecificFileCryptor.decrypt(tempFile, fileToOpen);
			}

			documentUtils.openFile(new File(fileToOpen));

		} catch (IOException e) {
			logger.error("Fehler beim Erzeugen einer Kopie von '" + originalFile
			+ " oder beim Öffnen der Kopie '" + tempFile + "'!");

		} finally {
			// deleteTempfiles
			if (new File(tempFile).exists()) {
				// deleteOnExit only schedules removal for when the JVM exits, so both temp files
				// stay on disk while the application runs.
				new File(tempFile).deleteOnExit();
			}
			if (new File(fileToOpen).exists()) {
				new File(fileToOpen).deleteOnExit();
			}
		}
	}

}
