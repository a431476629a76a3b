/*
 * Drives the interactive part of sending attachments. The user picks files one at a time; each is
 * checked and classified, an overview dialog is shown, and if that returns Window.OK the package
 * zip is written. addEntriesToSupportInfoAsZipFile runs these steps in this order. The chosen
 * attachments live in the shared AdditionalAttachments object, and returnCode carries the overview
 * result from the display thread back to the caller. Dialogs run synchronously in the display
 * thread through PlatformGIS.syncInDisplayThread.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.csv.AllowedAnlagenDateiendungen;
import de.evvomex.invekos.asdigital.sl.attachments.ui.AdditionalAttachmentsDialogFactory;
import de.evvomex.invekos.asdigital.supportinfo.AbstractSupportInfoFileContentProvider;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFileContentProvider;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.FileChooserDialog;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.window.Window;
import org.locationtech.udig.ui.PlatformGIS;

public class AdditionalAttachmentsFileContentProvider extends AbstractSupportInfoFileContentProvider implements SupportInfoFileContentProvider{

	protected FileChooserDialog fileChooserDialog;
	/**
	 * Static field assigned in this class only by Guice static injection; getInstance returns
	 * whatever it holds, null until that injection has happened.
	 */
	@Inject private static AdditionalAttachmentsFileContentProvider instance;

	private MessageBoxCreator mbox;
	
	/**
	 * Also passed to the superclass. Here it creates the comment file, reports its path and writes
	 * the name list into it.
	 */
	private AdditionalAttachmentsKommentarFile kommentarUtil;
	
	/**
	 * Zum Abarbeiten von AnlagenDateien-Eintraegen
	 */
	protected AdditionalAttachmentsFileProcessor fileProcessor;
	
	/**
	 * Zum Sammeln aller Zu versendenden AnlagenDateien
	 * 
	 */
	protected AdditionalAttachments additionalAttachments;
	
	/**
	 * Factory fuer ein AnlagenDatei-Eintrag
	 */
	protected AdditionalAttachmentFactory additionalAttachmentFactory;
	
	/**
	 * Factory fuer den Uebersichtsdialog der ausgewaehlten Anlagen
	 */
	private AdditionalAttachmentsDialogFactory dialogFactory;
	
	/**
	 * Liefert die im Datei-Auswahldialog erlaubten Dateiendungen
	 */
	protected AllowedAnlagenDateiendungen allowedAnlagenDateiendungen;
	
	private Logger logger = Logger.getLogger(AdditionalAttachmentsFileContentProvider.class);
	
	/**
	 * Rueckgabewert des Overview-Dialogs (0 = fortfahren)
	 */
	private int returnCode;
	
	
	@Inject
	public AdditionalAttachmentsFileContentProvider(SessionInfoContainer sessionInfo, 
													ZipFileUtil zipFileUtil,
													FileProvider fileProvider,
													FileChooserDialog fileChooserDialog,
													MessageBoxCreator mbox,
													AdditionalAttachmentsKommentarFile kommentarUtil,
													AdditionalAttachmentsFileProcessor fileProcessor,
													AdditionalAttachments additionalAttachments,
													AdditionalAttachmentFactory additionalAttachmentFactory,
													AdditionalAttachmentsDialogFactory dialogFactory,
													AllowedAnlagenDateiendungen allowedAnlagenDateiendungen){
		
		super(sessionInfo, zipFileUtil, fileProvider, kommentarUtil);
		
		this.fileChooserDialog = fileChooserDialog;
		this.mbox = mbox;
		this.kommentarUtil = kommentarUtil;
		this.fileProcessor = fileProcessor;
		this.additionalAttachments = additionalAttachments;
		this.additionalAttachmentFactory = additionalAttachmentFactory;
		this.dialogFactory = dialogFactory;
		this.allowedAnlagenDateiendungen = allowedAnlagenDateiendungen;
	}
	
	public static AdditionalAttachmentsFileContentProvider getInstance() {
		return instance;
	}

	
	
	/**
	 * If the user picks nothing, the overview is skipped and returnCode keeps its previous value.
	 * fillAnlagenKommentarFile then returns at once because the list is empty.
	 */
	@Override
	public void addEntriesToSupportInfoAsZipFile(File supportInfoAsZipFile) throws Exception {

		logger.info("Wähle Einträge für die zu erstellende ZIP-Datei aus...");

		selectFilesForZipPackage(supportInfoAsZipFile);

		logger.info(
				"Zeige Übersicht über alle gewählten Anlagen, deren Anlagentypen und ggf. weitere Informationen...");

		createAndShowSelectedFilesOverviewDialog();

		if (returnCode == Window.OK) {
			logger.info("Verarbeite die ausgewählten Anlagen zu einem .anl-Paket und versende dieses...");

			fillAnlagenKommentarFile(supportInfoAsZipFile);

		} else {
			logger.info(
					"Der Anlagen-Versand wurde bei der Anzeige des Übersichtsdialogs abgebrochen. D.h. der Dialog wurde auf dem roten 'X' geschlossen. Vorgang wird komplett abgebrochen");
		}

	}

	/**
	 * Repeats by recursion: after each pick, while at least one attachment has been collected and
	 * the user answers yes, it calls itself, so every further round adds a stack frame. A
	 * cancelled first pick leaves the list empty and ends the loop without asking.
	 */
	private void selectFilesForZipPackage(File supportInfoAsZipFile) {


		logger.debug("Öffne den Datei-Auswahldialog...");
		
		// The chooser has to run in the display thread. This call returns only after pick and
		// handling are done, so the isEmpty check below already sees the new attachment.
		PlatformGIS.syncInDisplayThread(new Runnable() {
			@Override
			public void run() {
				String selectedFileAbsPath = openFileChooserDialog();
				handleSelectedFile(selectedFileAbsPath);
			}

		});
		
		if(!additionalAttachments.isEmpty() && showWeitereDokumenteAuswaehlenQuestionMbox()){
			logger.debug("Der Benutzer möchte weitere Dokumente auswählen. Zeige den Auswahldilaog erneut an...");
			selectFilesForZipPackage(supportInfoAsZipFile);
		}else
			logger.debug("Der Benutzer möchte keine weiteren Dokumente auswählen. Verarbeite ausgewählte Dokumente.");
		
	}

	private void createAndShowSelectedFilesOverviewDialog(){
		
		// With an empty list no dialog is shown and returnCode is not touched.
		if(!additionalAttachments.isEmpty()){
			logger.debug("Die für das Datenpaket ausgewählten Daten sind: ");
			for(AdditionalAttachment att : additionalAttachments){
				logger.debug("\t " + att.getAnlagenFile().getAbsolutePath() + ": " + att.getAnlagenFileType().getTypAndBezeichnungForAnzeige());
			}
			
			logger.debug("Zeige Übersicht über die ausgewählten Dateien und deren Dateitypen an...");
			showSelectedFilesWithDetails();
		}else{
			logger.info("Der Benutzer hat keine Dateien ausgewählt. Es wird kein Anlagen-Paket erzeugt und versendet.");
		}
		
	}

	private void showSelectedFilesWithDetails() {
		
		// Reset before the dialog so the field holds a defined value. The Runnable writes to the
		// field because an anonymous class cannot assign a local variable of this method.
		returnCode = Window.OK;
		
		logger.info("Erzeuge Übersicht über ausgewählte Dokumente...");
		
		PlatformGIS.syncInDisplayThread(new Runnable() {
			public void run() {
				returnCode = dialogFactory.createAdditionalAttachmentsOverviewDialog(); 
			}
		});
	}

	
	/**
	 * Order matters here. The attachments are zipped first because that step computes the derived
	 * names. Those names are appended to the comment file before the file itself is added, so the
	 * copy inside the zip carries the name list.
	 */
	private void fillAnlagenKommentarFile(File supportInfoAsZipFile) {

		if (!additionalAttachments.isEmpty()) {

			ZipOutputStream zipOut = null;

			try {

				logger.debug("Alle Namen der ausgewählten Dateien und deren ausgewählter Dateityp in die Kommentar-Datei schreiben...");
				kommentarUtil.createAndFillKommentarFile();

				// FileOutputStream replaces any existing content of the target zip file.
				zipOut = new ZipOutputStream(new FileOutputStream(supportInfoAsZipFile));

				additionalAttachments.putAttachmentsIntoZip(zipOut);

				logger.debug("info-Datei in Anlagenpaket aufnehmen (wegen der Vorgangsnummer)");
				addInfoFile(zipOut);

				logger.debug("Die angepassten Dateinamen in Kommentardatei auflisten...");
				addChangedFilenamesToKommentarFile();

				logger.debug("Kommentar-Datei in Anlagenpaket aufnehmen...");
				addKommentarFile(zipOut);

			} catch (Exception e) {

				logger.error("Fehler beim Zippen des Anlagen-Pakets!", e);
				mbox.showErrorDialog(
						"Ein unerwarteter Fehler ist aufgetreten. Das Anlagenpaket konnte nicht erstellt und versendet werden. Bitte versuchen Sie es erneut.",
						"Fehler");
				// The failure is shown to the user and then rethrown unchecked, so the caller
				// stops the send; the finally block still closes the stream.
				throw new RuntimeException(e);

			} finally {
				try {
					// Closing also finishes the zip archive; an error while closing is only
					// logged.
					if (zipOut != null)
						zipOut.close();
				} catch (Exception e) {
					logger.error("Fehler beim Schließen des ZipOutputStreams!", e);
				}
			}

		}
	}
	
	/**
	 * Appends to an existing comment file; if none exists, the list is handed to
	 * writeSupportInfoKommentarFile instead. Write errors are logged and not rethrown, so zipping
	 * goes on without the list.
	 */
	private void addChangedFilenamesToKommentarFile() {

		File kommentarFile = new File(kommentarUtil.getAbsoluteFilepath());

		if(kommentarFile.exists()){
			
			FileWriter fw = null;

			try {

				String changes = additionalAttachments.listChangedAndUnchangedFilenamesForKommentarFile();

				// true opens the writer in append mode, keeping the content already in the comment
				// file.
				fw = new FileWriter(kommentarFile, true);

				fw.write(changes);
				
			} catch (Exception e) {
				logger.error("Fehler beim Einfügen der geänderten Dateinamen in die Kommentar-Datei", e);
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (Exception e) {
						logger.error("Schließen des FileWriters fehlgeschlagen!", e);
					}
				}
			}
		} else {
			// Die Kommentar-Datei wurde noch nicht erzeugt
			// => direkt in die Kommentar-Datei schreiben

			String changes = additionalAttachments.listChangedAndUnchangedFilenamesForKommentarFile();
			kommentarUtil.writeSupportInfoKommentarFile(changes, null);
		}

	}

	
	/**
	 * Oeffnet den Datei-Auswahldialog und nimmt die gewaehlte Datei ggf. in die Anlagen auf.
	 */
	public void selectAndHandleNewAnlagenFile(){
		
		//1. FileChooserDialog oeffnen
		String selectedFileAbsPath = openFileChooserDialog();
			
		//2. Einsammeln der Anlagen
		handleSelectedFile(selectedFileAbsPath);
	}
	
	/**
	 * Offers only the allowed endings and starts in the user's desktop directory. A null result
	 * means no file was chosen; handleSelectedFile deals with it.
	 */
	private String openFileChooserDialog(){
		
		String[] fileExtensions = allowedAnlagenDateiendungen.getAllowedEndungenAsArray();
		
		String fileChooserDirectory = sessionInfo.getSpecificUserDesktopDir();
		logger.debug("Folgendes Verzeichnis soll beim Öffnen des FileChooserDialogs angezeigt werden: " + fileChooserDirectory);
		
		String selectedFileAbsPath = fileChooserDialog.open(fileChooserDirectory, fileExtensions, "Anlagen auswählen");
		
		return selectedFileAbsPath;
		
	}

	/**
	 * Four outcomes: null does nothing, a failed check shows a notice, an already listed path is
	 * skipped. Otherwise a new attachment is built and added only if the processor returns it
	 * non-null.
	 */
	private void handleSelectedFile(String selectedFileAbsPath) {
		
		if (selectedFileAbsPath != null) {
			logger.debug("Gewählte Datei: " + selectedFileAbsPath);
			if (securityCheckIsOk(selectedFileAbsPath)) {
				if(!additionalAttachments.containsAttachment(selectedFileAbsPath)){
					// Obtained from the factory so its removal tool is injected. The file must be
					// set before the processor sees the attachment.
					AdditionalAttachment att = additionalAttachmentFactory.createAdditionalAttachment();
					att.setAnlagenFile(new File(selectedFileAbsPath));
					
					att = fileProcessor.handleSelectedFile(att);
	
					if (att == null) {
						//es wurde kein Dateityp ausgewaehlt
						//oder ein nicht optional anzugebendes Feld wurde nicht ausgefuellt
						//-->nicht mit ins Zip-Paket nehmen
						logger.info("Für Datei '" + selectedFileAbsPath + "' wurde kein Dateityp ausgewählt oder keine Angabe gemacht die zwingend notwendig ist --> Datei wird nicht in das Anlagenpaket aufgenommen!");
					} else {
						logger.info("Nehme Anlage '" + att.getAnlagenFile().getName() + "' in Anlagenpaket auf.");
						additionalAttachments.addAdditionalAttachment(att);
					}
				}else {
					logger.info("Die Datei '" + selectedFileAbsPath + "' wurde bereits ausgewählt und wird kein zweites Mal in das Anlagenpaket aufgenommen.");
				}
			} else {
				logger.info("Sicherheitsprüfung für ausgewählte Anlage '" + selectedFileAbsPath + "' fehlgeschlagen! Füge Anlage nicht in Anlagenpaket ein!!! Zeige Hinweis an Benutzer...");
				showSecurityCheckFailureHinweis(selectedFileAbsPath);
			}
		} else {
			// Der Benutzer hat keine Datei ausgewählt
			logger.debug("Gewählte Datei: null --> Der Benutzer hat keine Datei ausgewählt!");
		}

	}

	/**
	 * Protected so a subclass can change the notice. The text asks the user to pick the file again
	 * with its full name and extension.
	 */
	protected void showSecurityCheckFailureHinweis(String selectedFileAbsPath) {
		
		mbox.showInfoDialog("Die von Ihnen gewählte Anlage '" + selectedFileAbsPath + "' existiert nicht oder kann nicht gefunden werden! \n\n"
							+ "Die Anlage wird NICHT in das Anlagenpaket aufgenommen. \n\n"
							+ "Zum Versenden der Anlage wählen Sie diese bitte erneut aus. Achten Sie bitte darauf, den vollständigen Namen des Dokuments (mit Dateiendung) anzugeben!");
	}

	/**
	 * Accepts only an existing regular file whose name has an extension. /home/u/report.pdf
	 * passes, /home/u/report fails for lack of an extension, and a directory fails on isDirectory
	 * and isFile.
	 */
	protected boolean securityCheckIsOk(String selectedFileAbsPath) {

		logger.info("Sicherheitsprüfung für gewählte Anlage: " + selectedFileAbsPath);

		boolean isDirectory = new File(selectedFileAbsPath).isDirectory();
		boolean isFile = new File(selectedFileAbsPath).isFile();
		
		String extension = FilenameUtils.getExtension(selectedFileAbsPath);
		
		boolean hasEndung = (extension != null && !extension.isEmpty());

		boolean fileExists = new File(selectedFileAbsPath).exists();

		logger.debug("Ist die getroffene Auswahl ein Verzeichnis? " + isDirectory);
		logger.debug("Ist die getroffene Auswahl eine Datei? " + isFile);
		logger.debug("Existiert die ausgewählte Datei in dem Verzeichnis? " + fileExists);
		logger.debug("Hat die Datei eine Endung? " + hasEndung);

		boolean securityCheckIsOk = (!isDirectory) && isFile && hasEndung && fileExists;

		logger.info("Ergebnis der Sicherheitsprüfung: " + (securityCheckIsOk ? "erfolgreich" : "fehlgeschlagen"));
		
		return securityCheckIsOk;
	}
	
	
	/**
	 * The answer is read from mbox after the dialog closes, so isUserAnswerYes must be queried
	 * after showYesNoQuestionDialog.
	 */
	private boolean showWeitereDokumenteAuswaehlenQuestionMbox() {

		mbox.showYesNoQuestionDialog("Wollen Sie weitere Dokumente auswählen?", "Anlagen auswählen");
		
		if(mbox.isUserAnswerYes()) {
			logger.info("Der Benutzer möchte weitere Dokumente auswählen... öffne FileChooserDialog erneut.");
			return true;
		}else{
			logger.info("Der Benutzer möchte keine weiteren Dokumente auswählen. Verarbeite bisherige ausgewählte Dokumente.");
			return false;
		}

	}
	
	
	
}
