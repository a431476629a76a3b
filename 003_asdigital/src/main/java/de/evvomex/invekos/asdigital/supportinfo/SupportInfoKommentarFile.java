/*
 * Runs the comment dialog for a support info and keeps its results for the sender.
 * createSupportInfoKommentarDialog opens SupportInfoKommentarDialog on the active shell, or on a
 * new one, and asks for an e-mail only when gaInfo has none. On a non-cancelled, non-empty reason
 * it appends any additional message, writes the comment file and keeps an umlaut-free copy.
 * setAdditionalMessage must be called before the dialog method for its text to be included.
 * getSupportinfoKommentar and getEmailAdresse are meant to be read after it.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.UmlauteAndWhitespacesRemovalTool;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Diese Klasse dient der Erzeugung von Dateien, in denen Begründungen zum Senden einer Supportinformation
 * abgelegt werden. Wird der Befehl zum Senden von Supportinformations ausgeführt, wird zuerst eine solche
 * Datei mit einer vom Anwender auszufüllenden Begründung erzeugt.
 */
public class SupportInfoKommentarFile extends BasicKommentarFile {

	private final IvkGISFileManager fileManager;
	private final Logger logger = Logger.getLogger(SupportInfoKommentarFile.class);
	private String begruendungByUser;
	private UmlauteAndWhitespacesRemovalTool umlauteRemovalTool;
	private String additionalMessage;
	private String emailAdresse;
	private GAInfo gaInfo;

	@Inject
	public SupportInfoKommentarFile(SessionInfoContainer sessionInfoContainer, SupportInfoFilenameGenerator filenameGenerator,
			IvkGISFileManager fileManager, UmlauteAndWhitespacesRemovalTool umlauteRemovalTool, GAInfo gaInfo) {
		super(sessionInfoContainer, filenameGenerator);
		this.fileManager = fileManager;
		this.umlauteRemovalTool = umlauteRemovalTool;
		this.gaInfo = gaInfo;

	}

	@Override
	public String getAbsoluteFilepath() {
		// The path is built from the file-name prefix that the file manager supplies for
		// support-info comment files.
		return super.getAbsoluteFilepath(fileManager.getPrefixOfSupportInfoKommentarFile());
	}

	/**
	 * erstelle die Supportinfo-Kommentardatei.
	 */
	public boolean createSupportInfoKommentarDialog() {

		// Reset at the start, so a cancelled run leaves an empty comment instead of the previous
		// run's reason.
		begruendungByUser = "";

		logger.info("Erzeuge Kommentar-Erstellungsdialog...");

		// Display.getCurrent() is null outside the UI thread, so this method has to run on the UI
		// thread.
		Shell shell = Display.getCurrent().getActiveShell();
		if (shell == null) {
			shell = new Shell();
		}

		String mailInStammdaten = gaInfo.getEmail();
		// A null or empty address in the master data makes the dialog require an e-mail.
		boolean mailAngabeNeeded = (mailInStammdaten == null || mailInStammdaten.isEmpty());
		logger.info("Muss zusätzlich zum Kommentar noch eine Email-Adresse angegeben werden? " + mailAngabeNeeded);
		SupportInfoKommentarDialog dialog = new SupportInfoKommentarDialog(shell, mailAngabeNeeded);
		dialog.create();
		// Dialogs block on open, so the getters below read the final values once the dialog has
		// closed.
		dialog.open();

		String text = dialog.getTexteingabe();
		if (mailAngabeNeeded) {
			// Updated only when an e-mail was requested; otherwise it keeps its earlier value,
			// which starts as null.
			this.emailAdresse = dialog.getMailAdresse();
		}

		boolean cancelled = dialog.isCancelledByUser();
		if (!cancelled) {
			logger.info("Eingabedialog wurde ausgefüllt. --> Fahre fort...");

			if (text != null && !text.isEmpty()) {
				// The additional message follows after a blank line under a fixed heading.
				if (additionalMessage != null) {
					text += "\n\nZusätzliche Information:\n";
					text += additionalMessage;
				}
				
				// The file gets the text with its umlauts; only the copy kept for the web service
				// has them removed.
				this.writeSupportInfoKommentarFile(text, emailAdresse);
				// Benutzertext umlautfrei machen
				String begruendungWithoutUmlaute = this.umlauteRemovalTool.removeUmlauteInString(text);
				begruendungByUser = begruendungWithoutUmlaute;

				return true;
			}
		} else {
			logger.info("Breche Supportinfo-Versand ab... Benutzer hat Eingabedialog abgebrochen!");
		}
		return false;
	}

	public String getEmailAdresse() {
		return this.emailAdresse;
	}

	public String getSupportinfoKommentar() {
		return this.begruendungByUser;
	}

	public void setAdditionalMessage(String additionalMessage) {
		this.additionalMessage = additionalMessage;

	}

}
