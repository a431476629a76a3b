/*
 * Builds the planning Schlag Ebene and keeps it in step with its feature store. initialize adds
 * the Ebene to the shared SchlagEbenen collection and sets its iteration order. It also sets how
 * plots from the lower (application) Ebene are converted and filtered. Only after that does it
 * fill the Ebene from the planning feature store together with the application Ebene. Last, one
 * container syncer is attached both as a feature listener on the planning store and as a domain
 * object syncer of the FNN transaction syncer. The converter and filter are configured before the
 * fill step, which is the step that receives the application Ebene.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.commands.UndeletedAntragsschlagFilter;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagComparator;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbenen;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectContainerSyncer;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFeatureToEbeneAdder;
import de.evvomex.invekos.gisap.domainobjects.udig.synchronisation.FNNTransactionSyncer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public class InitializerPlanungsschlagEbene implements Initializer {

	private final SchlagEbenen schlagEbenen;
	private final SchlagEbene<Planungsschlag> planungsschlagEbene;
	private final SchlagEbene<SchlagSL> antragsschlagEbene;
	private final SchlagFeatureToEbeneAdder<Planungsschlag> featureToPlanungsschlagEbeneAdder;
	private final FeatureStoreProviderPlanung featureStoreProvider;
	private final FNNTransactionSyncer fnnTransactionSyncer;
	/**
	 * One syncer instance, registered twice by registerPlanungsschlagEbeneSyncer.
	 */
	private final DomainObjectContainerSyncer<Planungsschlag> planungsschlagContainerSyncer;
	private final PlanungsschlagFromFeatureFactory planungsschlagFactory;
	private final UndeletedAntragsschlagFilter undeletedAntragsschlagFilter;

	@Inject
	public InitializerPlanungsschlagEbene(
			SchlagEbenen schlagEbenen,
			@Planungsebene SchlagEbene<Planungsschlag> planungsschlagEbene,
			@Antragsebene SchlagEbene<SchlagSL> antragsschlagEbene,
			@Planungsebene SchlagFeatureToEbeneAdder<Planungsschlag> featureToPlanungsschlagEbeneAdder,
			FeatureStoreProviderPlanung featureStoreProvider,
			FNNTransactionSyncer fnnTransactionSyncer,
			@Planungsebene DomainObjectContainerSyncer<Planungsschlag> planungsschlagContainerSyncer,
			PlanungsschlagFromFeatureFactory planungsschlagFactory,
			UndeletedAntragsschlagFilter undeletedAntragsschlagFilter) {
		super();
		this.schlagEbenen = schlagEbenen;
		this.planungsschlagEbene = planungsschlagEbene;
		this.antragsschlagEbene = antragsschlagEbene;
		this.featureToPlanungsschlagEbeneAdder = featureToPlanungsschlagEbeneAdder;
		this.featureStoreProvider = featureStoreProvider;
		this.fnnTransactionSyncer = fnnTransactionSyncer;
		this.planungsschlagContainerSyncer = planungsschlagContainerSyncer;
		this.planungsschlagFactory = planungsschlagFactory;
		this.undeletedAntragsschlagFilter = undeletedAntragsschlagFilter;
	}

	@Override
	public void initialize() throws Exception {
		// Adding the Ebene to the shared collection comes first, before any of its settings are
		// made.
		schlagEbenen.add(planungsschlagEbene);
		// SchlagComparator decides the order in which the planning Ebene iterates its plots.
		planungsschlagEbene.setIterationOrder(new SchlagComparator());
		// Each lower-level plot is cast to SchlagSL and wrapped by the factory; a plot of another
		// type makes the cast throw ClassCastException.
		planungsschlagEbene.setSchlagFromNiedereEbeneConverter(
				s -> planungsschlagFactory.createWrapperForAntragsschlag((SchlagSL) s));
		// The injected filter is the one the planning Ebene applies to plots from the lower Ebene.
		planungsschlagEbene.setFilterForNiedereSchlaege(undeletedAntragsschlagFilter);
		// The planning feature store is the data source; the application Ebene is passed in as
		// well, so it must already be set up when this runs.
		featureToPlanungsschlagEbeneAdder.fillSchlagEbene(
				featureStoreProvider.getPlanungsschlagFeatureStore(), antragsschlagEbene);
		registerPlanungsschlagEbeneSyncer();
	}

	/**
	 * Called last in initialize, after the Ebene has been filled; the same syncer object listens
	 * to the planning feature store and is also driven by the FNN transaction syncer.
	 */
	private void registerPlanungsschlagEbeneSyncer() {
		featureStoreProvider.getPlanungsschlagFeatureStore().addGISAPFeatureListener(planungsschlagContainerSyncer);
		fnnTransactionSyncer.addDomainObjectSyncer(planungsschlagContainerSyncer);
	}

}
