/*
 * Opens a file through DocumentUtils and tells the user that a PDF viewer is needed when that call
 * reports failure.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.util.DocumentUtils;

import java.io.File;

public class DocumentUtilsUi {

	private MessageBoxCreator mbox;
	private DocumentUtils documentUtils;
	
	@Inject
	public DocumentUtilsUi(MessageBoxCreator mbox, DocumentUtils documentUtils) {
		this.mbox = mbox;
		this.documentUtils = documentUtils;
	}

	public void openFile(File filePDF) {
		// Only a false result triggers the hint; exceptions are not caught here.
		if(!documentUtils.openFile(filePDF)) {
			mbox.showInfoDialog("Um diese Datei öffnen zu können, benötigen Sie einen PDF-Viewer, beispielsweise den 'Acrobat Reader' von Adobe.");
		}
	}
}
