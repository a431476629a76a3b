/*
 * Configures the Tierverzeichnis dispatch container during initialization. It puts the
 * plausibility-status check at the first position of the actions that run before dispatch. It
 * creates a send-confirmation action from the factory and puts it at the first position of the
 * mandatory actions after dispatch. The container and the dispatch information both come from
 * @Tierverzeichnis-qualified bindings; the factory and the check action are unqualified.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisPlausistatusCheckAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.ShowAndSaveSendebestaetigungAction;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Fuegt dem Modul-Tierverzeichnis zwei zusaetzliche Funktionen hinzu: <br>
 * 
 * 1. Plausichecks vor dem Versand <br>
 * 
 * 2. Anzeige der Sendebestaetigung nach dem Versand
 *
 */
public class InitializerAddAdditionalTierverzeichnisVersandActions implements Initializer {

	private AdditionalPaketVersandActionContainer tvzActionContainer;
	private TierverzeichnisPlausistatusCheckAction tvzPlausistatusAction;
	private DatenpaketVersandInformation datenpaketVersandInformation;
	private DatenpaketVersandFactory datenpaketVersandFactory;

	@Inject
	public InitializerAddAdditionalTierverzeichnisVersandActions(@Tierverzeichnis AdditionalPaketVersandActionContainer tvzActionContainer, TierverzeichnisPlausistatusCheckAction tvzPlausistatusAction, 
			@Tierverzeichnis DatenpaketVersandInformation datenpaketVersandInformation, DatenpaketVersandFactory datenpaketVersandFactory) {
		this.tvzActionContainer = tvzActionContainer;
		this.tvzPlausistatusAction = tvzPlausistatusAction;
		this.datenpaketVersandFactory = datenpaketVersandFactory;
		this.datenpaketVersandInformation = datenpaketVersandInformation;
	}
	
	@Override
	public void initialize() throws Exception {
		
		// 1. Action: überprüfe Tierverzeichnis-Datenpaket auf Plausibilität
		tvzActionContainer.addActionBeforeVersandOnFirstPosition(tvzPlausistatusAction);
		
		// 2. Action: zeige und speichere die Sendebestätigung
		ShowAndSaveSendebestaetigungAction sendebestaetigungAction = datenpaketVersandFactory.createShowAndSaveSendebestaetigungAction(datenpaketVersandInformation);
		// Registered as mandatory after-dispatch and at the first position, ahead of the
		// after-dispatch actions present at this point.
		tvzActionContainer.addMandatoryActionAfterVersandOnFirstPosition(sendebestaetigungAction);
	}

	
}
