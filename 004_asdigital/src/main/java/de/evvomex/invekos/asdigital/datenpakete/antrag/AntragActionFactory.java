/*
 * Assembles the Antrag package workflow. It wraps the @Antrag-bound action container in an
 * executor, builds a preparation around a fresh Antragsversand, and passes both to the
 * AntragActionCreator. A static instance exposes the injected factory to code that is not itself
 * injected.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;

public class AntragActionFactory {
	/**
	 * Set only by Guice static injection; getInstance returns null until that has happened.
	 */
	@Inject
	private static AntragActionFactory instance;
	
	private final AntragActionCreator actionCreator;
	private DatenpaketVersandFactory datenpaketFactory;
	private AdditionalPaketVersandActionContainer versandActions;
	
	@Inject
	public AntragActionFactory(AntragActionCreator actionCreator, DatenpaketVersandFactory datenpaketFactory, @Antrag AdditionalPaketVersandActionContainer versandActions) {
		this.actionCreator = actionCreator;
		this.datenpaketFactory = datenpaketFactory;
		this.versandActions = versandActions;
	}
	
	public static AntragActionFactory getInstance() {
		return instance;
	}
	
	public AntragspaketWorkflow createAntragspaketWorkflow() {
		AdditionalPaketVersandActionsExecutor actionsExecutor = datenpaketFactory.createAdditionalPaketVersandActionsExecutor(versandActions);
		return actionCreator.createAntragspaketWorkflow(actionsExecutor, getAntragspaketWorkflowPreparation());
	}
	
	public Antragsversand getAntragsversand() {
		// Each call passes a new WsMailerSendApplicationData, so each createAntragspaketWorkflow
		// call also causes one such creation.
		return actionCreator.getAntragsversand(new WsMailerSendApplicationData());
	}
	
	private AntragspaketWorkflowPreparation getAntragspaketWorkflowPreparation() {
		return actionCreator.createAntragspaketWorkflowPreparation(getAntragsversand());
	}
}
