/*
 * Supplies VorjahresPlanungsschlaege to Guice, which has no injectable constructor of its own. It
 * is built from the previous-year feature source info and the Planungsschlag factory.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.asdigital.sl.planung.commands.PlanungSimpleFeatureSourceInfoCreator;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;

public class PlanungDomainLogicGuiceModule extends AbstractModule {
	
	@Provides
	private VorjahresPlanungsschlaege createVorjahresPlanungsschlaege(PlanungSimpleFeatureSourceInfoCreator planungSimpleFeatureInfoSourceCreator,
			PlanungsschlagFromFeatureFactory planungsschlagFactory) {
		// With no scope annotation, each injection gets a new instance with its own, still
		// unretrieved list.
		return new VorjahresPlanungsschlaege(planungSimpleFeatureInfoSourceCreator.createPlanungsschlaegeInfoVorjahr(), planungsschlagFactory);
	}
}
