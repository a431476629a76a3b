/*
 * Asks the user whether to send support data after a problem and, on yes, sends a technical
 * support-info file carrying an additional message. The injected MessageBoxCreator handles both
 * the question and the answer. The send action comes from the injected SupportInfoFactory rather
 * than its static instance.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;

public class SupportInfoAutomation {

	/**
	 * Text of the yes/no question. It states that log files and the current application data are
	 * sent and that they do NOT count as a valid application.
	 */
	private static final String MESSAGE = 
			"Wollen Sie zur Analyse des Problems Ihre Daten an den Support übermitteln? Es werden sowohl log-Dateien als auch der aktuelle Stand Ihrer Antragsdaten gesendet.  \n\n"+
			"Info: Diese Antragsdaten werden nur zur beschleunigten Analyse des vorliegenden Problems verwendet, sie zählen NICHT als gültiger Antrag!";

	private MessageBoxCreator mbox;

	private SupportInfoFactory supportInfoFactory;
	
	private Logger logger;
	
	@Inject
	public SupportInfoAutomation(MessageBoxCreator mbox, SupportInfoFactory supportInfoFactory) {
		this.logger = Logger.getLogger(SupportInfoAutomation.class);
		this.mbox = mbox;
		this.supportInfoFactory = supportInfoFactory;
	}

	public void startSupportinfoVersandAutomation(String additionalMessage) {
		logger.info("Supportinfo-Automatismus wird gestartet...");
		if (automatedSupportInfoVersandWanted()) {
 			logger.info("Supportinfo soll automatisch versendet werden...");
			startAutomatedSupportInfoVersand(additionalMessage);
		} else {
 			logger.info("Supportinfo soll nicht automatisch versendet werden...");
		}
	}

	/**
	 * The answer is read from the box after the dialog call, so the answer must be recorded by the
	 * time showYesNoQuestionDialog returns. Any answer other than yes means nothing is sent.
	 */
	private boolean automatedSupportInfoVersandWanted() {
		mbox.showYesNoQuestionDialog(MESSAGE, "Supportinfo senden?");
		return mbox.isUserAnswerYes();
	}

	/**
	 * Unlike the handlers, which use the no-argument sendSupportInfoFile, this passes the
	 * additional message along.
	 */
	private void startAutomatedSupportInfoVersand(String additionalMessage) {
		SupportInfoSendAction supportSendInfoAction = supportInfoFactory.createSendTechnischerSupportInfoAction();
		supportSendInfoAction.sendSupportInfoFile(additionalMessage);
	}
}
