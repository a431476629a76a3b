/*
 * Supplies the planning Schlag capture view with what it needs. initialize builds a table content
 * provider over the planning Ebene and the planning plots in the layer selection. It bundles that
 * provider with the table's header element, the column initializer, the planning layer, the
 * planning feature store and a view name into a dependency provider. That provider is handed to
 * SchlagerfassungView through a static setter rather than through injection. The header element is
 * read from PlanungsschlagTabelle at the moment initialize runs, so the view gets whatever that
 * table holds by then.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.tabellen.PlanungsschlagTabelle;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungView;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungViewCreator;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungViewDependencyProvider;

import org.apache.log4j.Logger;

public class InitializerPlanungsschlagerfassungView implements Initializer {

	private static final Logger logger = Logger.getLogger(InitializerPlanungsschlagerfassungView.class);

	/**
	 * Selected by the Guice name binding schlagtabellenspalten.
	 */
	private final TabellenkopfSpaltenInitializer schlagSpaltenInitializer;
	private final TableContentProviderCreator tableContentProviderCreator;
	/**
	 * Declared with a wildcard type, which is why the content provider below is built through a
	 * raw cast.
	 */
	private final SchlagEbene<?> planungsschlagEbene;
	private final DomainObjectsInLayerSelection<Planungsschlag> planungsschlaegeInLayerSelection;
	private final FeatureStoreProviderPlanung featureStoreProvider;
	private final LayerProviderPlanung layerProvider;
	private final PlanungsschlagTabelle planungsschlagTabelle;
	private final SchlagerfassungViewCreator schlagViewCreator;

	@Inject
	public InitializerPlanungsschlagerfassungView(
			@Named("schlagtabellenspalten") TabellenkopfSpaltenInitializer schlagSpaltenInitializer,
			TableContentProviderCreator tableContentProviderCreator,
			SchlagerfassungViewCreator schlagViewCreator,
			@Planungsebene SchlagEbene<?> planungsschlagEbene,
			@Planungsebene DomainObjectsInLayerSelection<Planungsschlag> planungsschlaegeInLayerSelection,
			FeatureStoreProviderPlanung featureStoreProvider,
			LayerProviderPlanung layerProvider,
			PlanungsschlagTabelle planungsschlagTabelle) {
		super();
		this.schlagSpaltenInitializer = schlagSpaltenInitializer;
		this.tableContentProviderCreator = tableContentProviderCreator;
		this.planungsschlagEbene = planungsschlagEbene;
		this.planungsschlaegeInLayerSelection = planungsschlaegeInLayerSelection;
		this.featureStoreProvider = featureStoreProvider;
		this.layerProvider = layerProvider;
		this.planungsschlagTabelle = planungsschlagTabelle;
		this.schlagViewCreator = schlagViewCreator;
	}

	@Override
	public void initialize() throws Exception {
		// TODO UndeletedFilter needed?
		logger.info("Initializing PlanungsschlagerfassungView");
		// The creator's result is cast to the raw TableContentProvider type to fit the wildcard
		// declaration, and the unchecked and rawtypes warnings from that cast are suppressed.
		@SuppressWarnings({"unchecked", "rawtypes"})
		TableContentProvider<?> tableContentProvider = (TableContentProvider) tableContentProviderCreator.createDomainObjectProvider(
				planungsschlagEbene, planungsschlaegeInLayerSelection, () -> true);
		// The planning layer and the planning feature store are passed together here, and the
		// string literal names the planning Schlag table view.
		SchlagerfassungViewDependencyProvider dependencyProvider =
				schlagViewCreator.createDependencyProvider(
						tableContentProvider,
						planungsschlagTabelle.getKopfElement(),
						schlagSpaltenInitializer,
						layerProvider.getPlanschlagLayer(),
						featureStoreProvider.getPlanungsschlagFeatureStore(),
						"de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView",
						null);
		// A static setter on SchlagerfassungView, which receives the provider built above.
		SchlagerfassungView.setDependencyProvider(dependencyProvider);
	}

}
