/*
 * Registers the consistency checks for planning plots at startup. initialize asks the planning
 * consistency factory for a result section and restricts it to plots made on the planning level
 * itself. It then adds that section to the shared FNN consistency checker and attaches three
 * warning checkers to the planning-level Schlag check category. The @Planungsebene qualifier on
 * several constructor parameters selects a separate Guice binding of the same type.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.consistency.PlanungConsistencyFactory;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResultsSection;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.fnn.ISchlagConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagNummerUniqueChecker;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagOverlapChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerPlanungsschlagConsistencyChecks implements Initializer {

	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final PlanungConsistencyFactory planungConsistencyFactory;
	private final DomainObjectCheckCategory<ISchlag> schlagChecks;
	private final SchlagOverlapChecker planungsschlagOverlapChecker;
	private final ISchlagConsistencyFactory iSchlagConsistencyFactory;
	private final SchlagNummerUniqueChecker schlagNummerUniqueChecker;

	@Inject
	public InitializerPlanungsschlagConsistencyChecks(FNNConsistencyChecker fnnConsistencyChecker,
			PlanungConsistencyFactory planungConsistencyFactory,
			@Planungsebene DomainObjectCheckCategory<ISchlag> schlagChecks,
			@Planungsebene SchlagOverlapChecker planungsschlagOverlapChecker,
			ISchlagConsistencyFactory iSchlagConsistencyFactory,
			@Planungsebene SchlagNummerUniqueChecker schlagNummerUniqueChecker) {
		super();
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.planungConsistencyFactory = planungConsistencyFactory;
		this.schlagChecks = schlagChecks;
		this.planungsschlagOverlapChecker = planungsschlagOverlapChecker;
		this.iSchlagConsistencyFactory = iSchlagConsistencyFactory;
		this.schlagNummerUniqueChecker = schlagNummerUniqueChecker;
	}

	@Override
	public void initialize() throws Exception {
		// A fresh result section is obtained from the factory on each call and configured before
		// it is handed to the checker.
		ConsistencyCheckResultsSection planungsschlagCheckResultSection = planungConsistencyFactory.createPlanungsschlagCheckResultSection();
		// The filter casts every object to Planungsschlag, so this section must only be fed
		// Planungsschlag instances or the cast throws ClassCastException; objects whose
		// isAusNiedererEbene returns true are left out.
		planungsschlagCheckResultSection.setFilter(p -> ! ((Planungsschlag) p).isAusNiedererEbene());
		fnnConsistencyChecker.addCheckResultsSection(planungsschlagCheckResultSection);
		// All three checkers are registered as warnings; the overlap and number-uniqueness
		// checkers are the injected planning-level instances, while the Kulturart checker is
		// created new by the factory here.
		schlagChecks.addWarningChecker(planungsschlagOverlapChecker);
		schlagChecks.addWarningChecker(iSchlagConsistencyFactory.createSchlagHasValidKulturartChecker());
		schlagChecks.addWarningChecker(schlagNummerUniqueChecker);
	}

}
