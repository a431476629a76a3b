/*
 * Lets the user pick a PDF from the help documents folder and passes it to OpenPdfFilesUtil for
 * the permission check and opening. The Guice singleton is also stored in a static field through
 * static injection, which is how the uDig tool reaches it.
 */
package de.evvomex.invekos.asdigital.help;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;

import java.io.File;

import org.apache.log4j.Logger;

@Singleton
public class PdfDocsDialog {

	private final IvkGISFileManager ivkGisFileManager;
    @Inject private static PdfDocsDialog instance;
	private final OpenPdfFilesUtil pdfFilesUtil;
	private FileChooserDialog fileChooser;
	private static Logger logger = Logger.getLogger(PdfDocsDialog.class);

	@Inject
	public PdfDocsDialog(
			IvkGISFileManager ivkGisFileManager,
			FileChooserDialog fileChooser,
			OpenPdfFilesUtil pdfFilesUtil
	) {

		this.ivkGisFileManager = ivkGisFileManager;
		this.pdfFilesUtil = pdfFilesUtil;
		this.fileChooser = fileChooser;

    }

    /**
     * Returns null until an injector using HelpGuiceModule has been created.
     */
    public static PdfDocsDialog getInstance() {

    	return instance;

    }

	public void createDialog() {

		String[] extensions = {"*.pdf"};
		String selectedFile = this.fileChooser.open(ivkGisFileManager.getHilfsdokumentePath(), extensions, "Hilfs- oder Antragsdokument auswählen...");

		// A null or empty result means no file was chosen, so nothing is opened.
		if(selectedFile != null && !"".equals(selectedFile))
			openFile(new File(selectedFile));

	}

	private void openFile(File file) {

		logger.debug("Datei die geöffnet werden soll: " + file.getAbsolutePath());
		pdfFilesUtil.checkAllowanceAndOpenFile(file);

	}

}
