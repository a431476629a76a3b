/*
 * Configures the SL variant of the shared precheck table module. It builds VorabkontrolleCreator
 * as an assisted-inject factory, binds a PrecheckModeAdjuster that overrides no method, and
 * provides the editability checker used in precheck mode.
 */
package de.evvomex.invekos.asdigital.precheck.sl.init;

import com.google.inject.Provides;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.precheck.domainlogic.SchlagInPrecheckModeEditabilityChecker;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrolleCreator;
import de.evvomex.invekos.asdigital.precheck.init.VAKTableGuiceModule;
import de.evvomex.invekos.asdigital.precheck.sl.domainlogic.SchlagInPrecheckModeEditabilityCheckerSL;
import de.evvomex.invekos.asdigital.precheck.util.PrecheckModeAdjuster;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public class VAKGuiceModuleSL extends VAKTableGuiceModule {

	@Override
	protected void bindVorabkontrolleCreator() {
		// FactoryModuleBuilder generates the implementation of the VorabkontrolleCreator interface
		// at injection time, so no hand-written factory class is needed.
		install(new FactoryModuleBuilder().build(VorabkontrolleCreator.class));
	}

	@Override
	protected void addAdditionalVorabkontrollErgebnisseTypeBindings(VorabkontrollErgebnisse<?> vakErgebnisse) {
		bind(PrecheckModeAdjuster.class)
			.toInstance(new PrecheckModeAdjuster() {
			});
	}

	/**
	 * Guice calls this for each injection of SchlagInPrecheckModeEditabilityChecker; with no scope
	 * annotation, every injection gets a new checker. The attribute lambda allows a change only
	 * when the Schlag is not locked, the reverse of the checker's geometry rule.
	 */
	@Provides
	SchlagInPrecheckModeEditabilityChecker createSchlagInPrecheckModeEditabilityChecker(
			VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse) {

		// no self-overlap result is looked up for any Schlag
		return new SchlagInPrecheckModeEditabilityCheckerSL(vakErgebnisse,
				i -> null,
				s -> !((SchlagSL) (Object) s).isGesperrtFuerAenderung());
	}
}
