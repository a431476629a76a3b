package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.asDigitalWsMailer.simulator.model.AsdUser;
import de.evvomex.asDigitalWsMailer.utils.BolIdManager;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Versendet ein Datenpaket über den WebserviceProxy.
 *
 */
public class DatenpaketVersand {

	private AsdUserGenerator asdUserGenerator;
	private WsMailerSendApplicationData webserviceProxy;
	/**
	 * Holds the BOL-ID of the latest send that got a BolIdManager back; null before any send.
	 */
	private Long bolId;
	private MessageBoxCreator mbox;

	private Logger logger = Logger.getLogger(DatenpaketVersand.class);

	@Inject
	public DatenpaketVersand(AsdUserGenerator asdUserGenerator, WsMailerSendApplicationData webserviceProxy, MessageBoxCreator mbox) {
		this.asdUserGenerator = asdUserGenerator;
		this.webserviceProxy = webserviceProxy;
		this.mbox = mbox;
	}

	/**
	 * Versendet das Datenpaket. Es startet einen Progress-Dialog, in welchem das Datenpaket
	 * gesendet wird und ist außerdem verantwortlich, die BOL-ID zu setzen. Nur wenn BOL-ID gesetzt
	 * wurde, ist sichergestellt, dass Versand erfolgreich war. Vorher fliegt bei Versand über Webservice
	 * Exception --> Behandlung dafür muss hier stattfinden.
	 *
	 * @param datenpaket: zu versendendes Datenpaket
	 * @param formatType: Der FormatType des Paketes
	 * @param datenpaketBezeichnung: Bezeichnung des Paketes für Progress-Anzeige
	 * @param datenpaketInformation: Instanz, die die Ergebnisse des Versandes (z.B. bolId) speichert
	 */
	public void sendDatenpaketToWebservice(Datenpaket datenpaket, String formatType, String datenpaketBezeichnung, DatenpaketVersandInformation datenpaketInformation) {
		logger.info("Versand: "+datenpaketBezeichnung+"...");
		final Datenpaket paket = datenpaket;
		final String paketname = paket.getEncryptedDatenpaketName();
		// Name, folder and time are recorded before sending, so they are set even when the send
		// fails.
		datenpaketInformation.setPaketname(paketname);
		// Example: for "/x/send/pi1_2_3_4.xml.lal" the directory is "/x/send/".
		datenpaketInformation.setPaketDirectory(FilenameUtils.getFullPath(paketname));
		datenpaketInformation.setZeitstempel(new Date());
		final String handlerType = formatType;
		mbox.showProgressDialog(datenpaketBezeichnung+" wird versendet...", new Runnable() {
			@Override
			public void run() {
				try {
					AsdUser asdUser = asdUserGenerator.generateAsdUser(false);
					// A null result or an exception means the send failed. Both cases store BOL-ID
					// -1 and a reason instead of passing the error on.
					BolIdManager bolManager = webserviceProxy.sendDatenpaket(asdUser, new File(paketname), handlerType, datenpaketBezeichnung);
					if(bolManager != null) {
						bolId = bolManager.getBolId();
						datenpaketInformation.setBolId(bolId);
						// Only a BOL-ID above 0 counts as success; any other value is only logged.
						if(bolId > 0) {
							logger.info("BOL-ID "+datenpaketBezeichnung+": "+bolId);
						} else {
							logger.info("BOL-ID ist nicht > 0 ==> irgendwas ist schief gelaufen!");
						}
					} else {
						datenpaketInformation.setBolId(-1l);
						datenpaketInformation.setFehlerursache("Beim Versand des Datenpakets ist ein Fehler auftretreten! Die Daten wurden NICHT gesendet!");
						logger.info("Beim Versand des Pakets '"+datenpaket+"' ging irgendwas schief! Keine BOL-ID vorhanden!");
					}
				} catch (Exception e) {
					// Schreiben der Exception in Log
					String errorSummarySending = "Fehler Versand Datenpaket "+datenpaket;
					logger.error(errorSummarySending, e);
					datenpaketInformation.setBolId(-1l);
					datenpaketInformation.setFehlerursache("Beim Versand des Datenpakets ist ein Fehler aufgetreten! Die Daten wurden NICHT gesendet!");
				}
			}
		});
	}

	/**
	 * Liefert die BOL-ID des letzten Versands
	 */
	public Long getBolID() {
		// After a failed send this still returns the BOL-ID of an earlier successful send.
		return bolId;
	}
}
