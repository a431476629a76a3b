/*
 * On initialization, registers the Tierverzeichnis plausibility-status check as an extra action in
 * the dispatch-action container injected with the @Antrag qualifier. The check then runs before an
 * Antrag package is dispatched, not only before a Tierverzeichnis package.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.Antrag;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.TierverzeichnisPlausistatusCheckAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * fuegt dem Modul-Antrag einen weiteren Plausistatus-Pruefer hinzu.
 *
 */
public class InitializerAddAdditionalAntragVersandTvzActions implements Initializer {

	private TierverzeichnisPlausistatusCheckAction tvzPlausistatusCheckAction;
	private AdditionalPaketVersandActionContainer additionalActions;

	@Inject
	public InitializerAddAdditionalAntragVersandTvzActions(@Antrag AdditionalPaketVersandActionContainer additionalActions, TierverzeichnisPlausistatusCheckAction tvzPlausistatusCheckAction) {
		this.additionalActions = additionalActions;
		this.tvzPlausistatusCheckAction = tvzPlausistatusCheckAction;
	}
	
	@Override
	public void initialize() throws Exception {
		
		// fuege im AsDigitalAntrag-Modul einen zusaetzlichen Plausi-Status-Check hinzu
		additionalActions.addAdditionalActionBeforePaketversand(tvzPlausistatusCheckAction);
	}

	
}
