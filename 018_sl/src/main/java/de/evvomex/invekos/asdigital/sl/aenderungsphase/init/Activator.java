/*
 * Registers this bundle's initializer classes with the shared InitializationDirector when the
 * bundle starts, each with an int value and a group name such as FNN, TVZ, COMMON, POSTLOGIN or
 * POST_FNN. It passes classes rather than instances, and the shown initializers have Guice @Inject
 * constructors. No phase is checked here, so one list serves both the Antragsphase and the
 * Aenderungsphase, and the shown initializers decide in their own initialize. The phase-gated ones
 * depend on InitializerAntragsphaseSL, registered under POSTLOGIN, having set the Antragsphasen
 * flags before they run.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerAddPlanungsschlagLayerToFangenPreferences;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerAntragsschlagbearbeitungGesperrt;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerEgsBeantragungVerbieten;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerForbidEditingOfTierverzeichnis;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerKorrekturhinweisBearbeitungGesperrt;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerMapToolPalettePostAenderungsphase;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerMenuHandlersInPostAenderungsphase;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerQuerpruefungen;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerRegisterQuerpruefungenCreators;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerStobBearbeitungGesperrt;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerStreuobstMenuActions;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerStreuobstMenuActionsLandwirt;
import de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init.InitializerSubcodesInPlanungsschlagEditable;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerEGSAbweichendBeantragtChecker;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerEGSFuerAlleFlaechenBeantragen;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerEGSNeuantragErlaubt;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerForbidAUKMSchlagExpansion;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerMutterkuhMenuActions;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerMutterschafMenuActions;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerNeuantragSchlagSubcodeEditingPolicy;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerShowAntragsschlagTabelle;
import de.evvomex.invekos.asdigital.sl.antragsphase.init.InitializerTvzGaQuerplausisForAntragsphase;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * OSGi calls start when the bundle starts, and every registration happens in that one call.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		// The first three FNN entries share one value, and nothing here orders entries with equal
		// values; anything that must run before or after them needs a different number.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerForbidSchlagGeometryExpansion.class, -2147483606, "FNN");
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerForbidAUKMSchlagExpansion.class, -2147483606, "FNN");
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerEGSFuerAlleFlaechenBeantragen.class, -2147483606, "FNN");
		// Sets the phase flags that the AbstractAenderungsphaseInitializer and
		// AbstractNotInAntragsphaseInitializer subclasses read. The only other POSTLOGIN entry is
		// the current-year switch below, which has the same value but is itself gated on those
		// flags, so this entry must run before it.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerAntragsphaseSL.class, -2147483606, "POSTLOGIN");
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerConfigFilesVariablesUseCurrentYear.class, -2147483606, "POSTLOGIN");
		// -2147483605 is one above the -2147483606 shared by most entries, which sets these
		// registrations apart; the AUKM policy in this group only acts in the Aenderungsphase.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerNeuantragSchlagSubcodeEditingPolicy.class, -2147483605, "FNN");
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerOeRCodeNichtNeuBeantragbar.class, -2147483605, "FNN");
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerAUKMNacherfassungEditingPolicy.class, -2147483605, "FNN");
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerSchlagInPrecheckModeEditibilityChecker.class, -2147483606, "FNN");
		// Uses the COMMON group; its effect is a static switch on the SL plausi file provider, so
		// it reaches every user of that class.
		InitializationDirector
		.getInstance()
		.addInitializer(InitializerDeactivateGaQuerplausis.class, -2147483606, "COMMON");

		// Sits near the top of the int range, far from the negative values most entries use; the
		// post-Aenderungsphase palette below has the same value and group.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerMapToolPaletteAenderungsphase.class, 2147483643, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerMenuHandlersNotInAntragsphase.class, -2147483606, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerMenuHandlersInPostAenderungsphase.class, -2147483606, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerShowAntragsschlagTabelle.class, -2147483606, "POST_FNN");


		// Registered in COMMON rather than FNN, yet it changes the FNN paket-versand container,
		// and only in the Aenderungsphase.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerAenderungsphaseFnnVersandActions.class, -2147483605, "COMMON");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerAntragsschlagbearbeitungGesperrt.class, -2147483604, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerSubcodesInPlanungsschlagEditable.class, -2147483606, "FNN");

		// Integer.MAX_VALUE, the largest int, is shared by the three Tierverzeichnis-related
		// entries here: two in TVZ and one in COMMON.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerTierverzeichnisArtDropdownFilter.class, Integer.MAX_VALUE, "TVZ");

		InitializationDirector
		.getInstance()
			.addInitializer(InitializerForbidCsvImportInTierverzeichnis.class, Integer.MAX_VALUE, "TVZ");

		InitializationDirector
		.getInstance()
			.addInitializer(InitializerForbidEditingOfTierverzeichnis.class, Integer.MAX_VALUE, "COMMON");

		// Both Aenderungsgrund checkers extend the Aenderungsphase gate, so outside that phase the
		// Kuh and Schaf check sets do not get them.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerAddMutterkuhAenderungsgrundPlausiChecker.class, -2147483606, "TVZ");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerAddMutterschafAenderungsgrundPlausiChecker.class, -2147483606, "TVZ");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerMutterschafMenuActions.class, -2147483606, "TVZ");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerMutterkuhMenuActions.class, -2147483606, "TVZ");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerMapToolPalettePostAenderungsphase.class, 2147483643, "FNN");

		// 2147483644 is shared with the Korrekturhinweis entry below and sits one above the
		// palette value 2147483643.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerStobBearbeitungGesperrt.class, 2147483644, "FNN");

		InitializationDirector
		.getInstance()
		.addInitializer(InitializerStreuobstMenuActions.class, -2147483606, "FNN");

		InitializationDirector
		.getInstance()
		.addInitializer(InitializerStreuobstMenuActionsLandwirt.class, -2147483606, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerKorrekturhinweisBearbeitungGesperrt.class, 2147483644, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerAddPlanungsschlagLayerToFangenPreferences.class, 2147483641, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerEGSNeuantragErlaubt.class, -2147483606, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerEGSNacherfassungErlaubt.class, -2147483606, "FNN");

		// The two Querpruefungen entries get consecutive values, -2147483597 and -2147483596, so
		// the director can rank them apart; keep them distinct if either is renumbered.
		InitializationDirector
		        .getInstance()
		            .addInitializer(InitializerQuerpruefungen.class, -2147483597, "FNN");
		InitializationDirector
		        .getInstance()
		            .addInitializer(InitializerRegisterQuerpruefungenCreators.class, -2147483596, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerEGSAbweichendBeantragtChecker.class, -2147483606, "FNN");

		InitializationDirector
				.getInstance()
				.addInitializer(InitializerEgsBeantragungVerbieten.class, -2147483606, "FNN");

		// The Antragsphase and Aenderungsphase variants of the TVZ cross-plausis are registered
		// with the same value and group, so registration alone does not choose between them.
		InitializationDirector
				.getInstance()
				.addInitializer(InitializerTvzGaQuerplausisForAntragsphase.class, -2147483605, "TVZ");

		InitializationDirector
		.getInstance()
		.addInitializer(InitializerTvzGaQuerplausisForAenderungsphase.class, -2147483605, "TVZ");
	}

	@Override
	public void stop(BundleContext context) throws Exception {

	}

}
