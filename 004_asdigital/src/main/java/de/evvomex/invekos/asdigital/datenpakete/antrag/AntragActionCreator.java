/*
 * Creation contract for the Antrag workflow pieces: an Antragsversand from application data, a
 * preparation from that Antragsversand, and a workflow from an action executor plus the
 * preparation.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;

public interface AntragActionCreator {
	AntragspaketWorkflow createAntragspaketWorkflow(AdditionalPaketVersandActionsExecutor actions, AntragspaketWorkflowPreparation preparationWorkflow);
	Antragsversand getAntragsversand(WsMailerSendApplicationData applicationData);
	AntragspaketWorkflowPreparation createAntragspaketWorkflowPreparation(Antragsversand antragsversand);
}
