/*
 * Hooks attachment-specific steps into the data-package dispatch pipeline when run. A cleanup
 * action is queued to run before dispatch and an info-file update action after it. A
 * send-confirmation action, built by the factory from the @Attachments-qualified dispatch
 * information, is added among the mandatory after-dispatch actions. Both the container and the
 * information come from @Attachments-qualified bindings, so they are the attachments variants
 * rather than the default ones.
 */
package de.evvomex.invekos.asdigital.sl.attachments.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.Attachments;
import de.evvomex.invekos.asdigital.sl.attachments.action.AnlagenInfoFileUpdateAction;
import de.evvomex.invekos.asdigital.sl.attachments.action.CleanAdditionalAttachmentsAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.ShowAndSaveSendebestaetigungAction;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddAdditionalAttachmentsVersandActions implements
		Initializer {

	private AdditionalPaketVersandActionContainer versandActions;
	private AnlagenInfoFileUpdateAction anlagenAction;
	private CleanAdditionalAttachmentsAction cleanAction;
	private DatenpaketVersandFactory datenpaketVersandFactory;
	private DatenpaketVersandInformation datenpaketVersandInformation;

	@Inject
	public InitializerAddAdditionalAttachmentsVersandActions(
			@Attachments AdditionalPaketVersandActionContainer versandActions,
			AnlagenInfoFileUpdateAction anlagenAction,
			CleanAdditionalAttachmentsAction cleanAction,
			DatenpaketVersandFactory datenpaketVersandFactory,
			@Attachments DatenpaketVersandInformation datenpaketVersandInformation) {

		super();

		this.versandActions = versandActions;
		this.anlagenAction = anlagenAction;
		this.cleanAction = cleanAction;
		this.datenpaketVersandFactory = datenpaketVersandFactory;
		this.datenpaketVersandInformation = datenpaketVersandInformation;
	}

	@Override
	public void initialize() throws Exception {

		versandActions.addAdditionalActionAfterPaketversand(anlagenAction);
		
		versandActions.addAdditionalActionBeforePaketversand(cleanAction);

		// Built here rather than injected because it must be bound to the qualified dispatch
		// information held by this initializer.
		ShowAndSaveSendebestaetigungAction sendebestaetigungAction = datenpaketVersandFactory
				.createShowAndSaveSendebestaetigungAction(datenpaketVersandInformation);

		// Its position relative to other mandatory actions is set by this container method, not by
		// the order in which initializers register.
		versandActions
				.addMandatoryActionAfterVersandOnFirstPosition(sendebestaetigungAction);
	}

}
