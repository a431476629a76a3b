/*
 * Decides whether a selected PDF may be opened, and opens it through DocumentUtilsUi.
 * checkAllowanceAndOpenFile compares the file's parent directory with the session's attachments
 * directory. Files elsewhere open at once. Files directly inside it open only if the user's
 * filesystem ID occurs in the file name, and otherwise an access-denied message box is shown.
 */
package de.evvomex.invekos.asdigital.help;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

@Singleton
public class OpenPdfFilesUtil {

    private SessionInfoContainer sessionInfoContainer;
    private MessageBoxCreator mbox;
    private DocumentUtilsUi documentUtils;
    private Logger logger = Logger.getLogger(OpenPdfFilesUtil.class);


    @Inject
    public OpenPdfFilesUtil(SessionInfoContainer sessionInfoContainer, MessageBoxCreator mbox, DocumentUtilsUi documentUtils) {

    	this.sessionInfoContainer = sessionInfoContainer;
    	this.mbox = mbox;
    	this.documentUtils = documentUtils;

    }


    public void openPDFReader(File filePDF) {

    	this.documentUtils.openFile(filePDF);

    }

    /**
     * Permission requires the trimmed, non-empty filesystem ID to occur in the file name without its
     * extension, not bordered by digits, e.g. ID "123" matches "antrag_123.pdf".
     */
    public boolean isUserAllowedToOpenFile(File pdfFile) {

    	boolean allowance = false;

    	final String filename = FilenameUtils.getBaseName(pdfFile.getAbsolutePath());
    	final String userId = sessionInfoContainer.getFilesystemId();

    	// Pattern.quote makes the ID match literally, and the lookarounds reject a digit on either
    	// side. So ID "12" fails on "antrag_123" but matches "antrag_12_b". A null ID from the
    	// session would throw at trim.
    	if(!userId.trim().isEmpty() && Pattern.compile("(?<!\\d)" + Pattern.quote(userId.trim()) + "(?!\\d)").matcher(filename).find()) {
    		logger.debug("Die ausgewählte PDF-Datei '" + pdfFile.getAbsolutePath() + "' enthält die ID des aktuellen Benutzers! Der Anwender darf die Datei also öffnen.");
    		allowance = true;
    	}
    	else {
    		logger.debug("Die ausgewählte PDF-Datei '" + pdfFile.getAbsolutePath() + "' enthält NICHT die ID des aktuellen Benutzers! Der Anwender darf die Datei also NICHT öffnen.");
    	}

    	return allowance;

    }

    /**
     * Only the direct parent directory is compared, after both paths are normalized without a
     * trailing separator. So folder "/x/anlagen/" matches a file in "/x/anlagen", but a file in
     * "/x/anlagen/sub" does not.
     */
    public boolean isFileInSpecialFolder(File filePDF, String folder) {

    	return FilenameUtils.equals(FilenameUtils.normalizeNoEndSeparator(filePDF.getParentFile().getAbsolutePath()),
    			FilenameUtils.normalizeNoEndSeparator(folder));

    }

    public void checkAllowanceAndOpenFile(File filePDF) {

    	String anlagenDir = sessionInfoContainer.getAnlagenDirectory();
    	if(this.isFileInSpecialFolder(filePDF, anlagenDir)) {

    		logger.debug("Die ausgewählte Datei liegt im 'Anlagen'-Ordner. Darf der Anwender die Datei öffnen?");

			if(isUserAllowedToOpenFile(filePDF)) {
				logger.debug("Der Anwender darf die Datei öffnen...");
				openPDFReader(filePDF);
			}
			else  {
				// The user is told of the refusal, nothing is opened, and the method returns
				// normally.
				mbox.showOKDialog("Sie haben nicht die erforderliche Berechtigung um die Datei '" + filePDF.getName() + "'zu öffnen!", "Zugriff verweigert");
				logger.debug("Der Anwender darf die Datei nicht öffnen.");
			}

    	}
    	else {
    		logger.debug("Die ausgewählte Datei ist nicht im 'Anlagen'-Order, darf also auf jeden Fall geöffnet werden.");
    		openPDFReader(filePDF);
		}

    }

}
