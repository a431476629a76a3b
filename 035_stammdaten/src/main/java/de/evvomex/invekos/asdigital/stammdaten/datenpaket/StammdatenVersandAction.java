/*
 * Runs the whole master data send. It runs the pre-send actions, builds the encrypted package,
 * asks the user to confirm, sends the file through the web service mailer and records the result
 * in the injected DatenpaketVersandInformation. The BOL ID is kept in static fields and in that
 * object, and -1 marks a send that did not succeed. After any send attempt, the mandatory
 * after-send actions run even on exceptions, followed by the other after-send actions. If the user
 * declines, the built package is deleted instead.
 */
package de.evvomex.invekos.asdigital.stammdaten.datenpaket;

import com.google.inject.Inject;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.asDigitalWsMailer.simulator.model.AsdUser;
import de.evvomex.asDigitalWsMailer.utils.BolIdManager;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class StammdatenVersandAction {

	
	private AsdUserGenerator asdUserGenerator;
	private WsMailerSendApplicationData wsSender;
	private MessageBoxCreator mbox;
	private StammdatenErstellenAction stammdatenErstellenAction;
	private FileUtil fileUtil;
	/**
	 * Static, so bolID and sendingSuccess are shared by all instances and hold only the latest
	 * call's outcome. sendeStammdatenPaket sets both back at its start.
	 */
	private static Long bolID;
	private static boolean sendingSuccess;
	private AdditionalPaketVersandActionsExecutor actionsExecutor;
	private DatenpaketVersandInformation datenpaketVersandInformation;
	
	
	private Logger logger = Logger.getLogger(StammdatenVersandAction.class);


	@Inject
	public StammdatenVersandAction(AsdUserGenerator asdUserGenerator, 
			                       WsMailerSendApplicationData wsSender, 
			                       MessageBoxCreator mbox, 
			                       StammdatenErstellenAction stammdatenErstellenAction,
			                       FileUtil fileUtil,
			                       @Stammdaten AdditionalPaketVersandActionsExecutor actionsExecutor,
			                       @Stammdaten DatenpaketVersandInformation datenpaketVersandInformation) {
		this.asdUserGenerator = asdUserGenerator;
		this.wsSender = wsSender;
		this.mbox = mbox;
		this.stammdatenErstellenAction = stammdatenErstellenAction;
		this.fileUtil = fileUtil;
		this.actionsExecutor = actionsExecutor;
		this.datenpaketVersandInformation = datenpaketVersandInformation;
	}
	

	public void sendeStammdatenPaket() {
		// Called before anything else, so each run starts from reset information.
		datenpaketVersandInformation.reset();
		bolID = new Long(-1);
		sendingSuccess = false;
		// Both before-send groups must return true, and && skips the second group when the first
		// fails. In that case nothing is built or sent; only an error is logged.
		if (actionsExecutor.doAdditionalActionsBeforeVersand() && actionsExecutor.doAdditionalActionsBeforeVersandWithoutSync()) {
			//Stammdatenpaket erzeugen und pfad zurückgeben
			String cryptedStammdatenPaket = stammdatenErstellenAction.erstelleStammdatenPaket();
			
			//sicherheitsabfrage
			if (confirmDataTransmission()) {

				datenpaketVersandInformation.setZeitstempel(new Date());
				// getName and getFullPath split the package path: '/x/p_123.sd' gives the name
				// 'p_123.sd' and the directory '/x/'.
				datenpaketVersandInformation.setPaketname(FilenameUtils.getName(cryptedStammdatenPaket));
				datenpaketVersandInformation.setPaketDirectory(FilenameUtils.getFullPath(cryptedStammdatenPaket));
				
				logger.info("STARTE VERSAND DER STAMMDATEN...");
				//nutzer für webservice erzeugen
				AsdUser asdUser = asdUserGenerator.generateAsdUser(true);
				try {
					// Sende Stammdaten an Amt und speichere Rückgabe der BOL-ID
					BolIdManager bolManager = wsSender.sendStammdatenFile(asdUser, new File(cryptedStammdatenPaket));
					if (bolManager != null) {
						bolID = bolManager.getBolId();
						// Only a positive BOL ID counts as success. Zero or a negative ID is
						// logged as a failed send but is still stored as the BOL ID below.
						sendingSuccess = bolID > 0;
						if (sendingSuccess) {
							logger.info("Stammdaten-Versand erfolgreich. BOL-ID " + bolID);
						} else {
							logger.info("Stammdaten-Versand NICHT erfolgreich!");
						}
						logger.info("Status des Stammdaten-Versands: " + sendingSuccess);
					} else {
						// A null manager resets the ID to -1 and records an error cause for the
						// user.
						sendingSuccess = false;
						bolID = Long.valueOf(-1);
						logger.info("Beim Stammdaten-Versand ging irgendwas schief!");
						datenpaketVersandInformation.setFehlerursache("Beim Versand des Datenpakets ist der folgende Fehler aufgetreten. \n"
								+ "Das Paket wurde NICHT versendet.");
					}
					// Reached on both the returned-manager path and the null-manager path; the
					// exception path stores -1 itself.
					datenpaketVersandInformation.setBolId(bolID);
				} catch (Exception e) {
					logger.error("Senden der Stammdaten fehlgeschlagen!", e);
					datenpaketVersandInformation.setBolId(-1L);
					datenpaketVersandInformation.setFehlerursache("Beim Versand des Datenpakets ist der folgende Fehler aufgetreten: \n" + e.getMessage() + "\n\n"
							+ "Das Paket wurde NICHT versendet.");
				} finally {
					// Placed in finally, so these actions run whether the send succeeded, returned
					// null or threw.
					actionsExecutor.doMandatoryAdditionalActionsAfterVersand();
				}

				
				// Runs after the try finishes or its exception has been caught. An exception from
				// the mandatory actions in finally would skip it.
				actionsExecutor.doAdditionalActionsAfterVersand();
				
			} else {
				//versendungsprozess abgebrochen
				logger.info("Der Benutzer hat den Versand des erstellten Stammdaten-Pakets abgelehnt!");
				mbox.showInfoDialog("Sie haben den Versand Ihrer Stammdaten abgelehnt! Es werden keine Daten übermittelt!");
				
				//erzeugtes Datenpaket löschen.
				try {
					// Reached only when the user answers no. A failed delete is logged and
					// otherwise ignored.
					fileUtil.delete(cryptedStammdatenPaket);
				} catch (Exception e) {
					logger.error("Fehler beim Löschen des Pakets '" + cryptedStammdatenPaket + "'", e);
				}
			}
		} else {
			logger.error("Fehler bei der Ausführung der zusätzlichen Aktionen VOR dem Datenversand! Daten werden nicht versendet!");
		}
	}


	/**
	 * The dialog is shown first and the answer is then read from the same MessageBoxCreator, so
	 * the result depends on that instance's state after the dialog call.
	 */
	private boolean confirmDataTransmission() {
		mbox.showYesNoQuestionDialog("Ihre Stammdaten liegen nun zum Versand bereit. Wollen Sie das erzeugte Datenpaket wirklich an Ihr zuständiges Amt schicken?", 
				                     "Stammdaten senden?");
		return mbox.isUserAnswerYes();
	}
	
	
	
}
