/*
 * Builds the table view for the manually adoptable planning plots. It first fills the injected
 * SchlagEbene from the manually adoptable planning plot feature store and sorts it with
 * SchlagComparator. It then wraps that layer and its selection in a TableContentProvider. The
 * provider is bundled with the table elements, column initializer, layer, feature store, view ID
 * and menu actions into a SchlagerfassungViewDependencyProvider. That dependency provider is
 * handed to SchlagerfassungView through a static setter on the class, not through an instance.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.tabellen.ManuellUebernehmbarePlanungsschlagtabelle;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagComparator;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFeatureToEbeneAdder;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungView;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungViewCreator;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungViewDependencyProvider;

import java.io.IOException;

public class InitializerManuellUebernehmbarePlanungsschlaegeView implements Initializer {
	private final TabellenkopfSpaltenInitializer schlagSpaltenInitializer;
	private final TableContentProviderCreator tableContentProviderCreator;
	private final SchlagEbene<Planungsschlag> manuellUebernehmbarePlanungsschlagEbene;
	private final DomainObjectsInLayerSelection<Planungsschlag> planungsschlaegeInManuellUebernahmeLayerSelection;
	private final FeatureStoreProviderPlanung featureStoreProviderPlanung;
	private final LayerProviderPlanung layerProvider;
	private final ManuellUebernehmbarePlanungsschlagtabelle planungsschlagTabelle;
	private final SchlagerfassungViewCreator schlagViewCreator;
	private final FeatureStoreProvider featureStoreProvider;
	private final SchlagFeatureToEbeneAdder<Planungsschlag> featureToPlanungsschlagEbene;
	private final MenuActions menuActions;

	@Inject
	public InitializerManuellUebernehmbarePlanungsschlaegeView(
			@Named("schlagtabellenspalten") final TabellenkopfSpaltenInitializer schlagSpaltenInitializer,
			final TableContentProviderCreator tableContentProviderCreator,
			@ManuelleUebernahmeVorjahrPlanungsebene final SchlagEbene<Planungsschlag> manuellUebernehmbarePlanungsschlagEbene,
			@ManuelleUebernahmeVorjahrPlanungsebene final DomainObjectsInLayerSelection<Planungsschlag> planungsschlaegeInManuellUebernahmeLayerSelection,
			final FeatureStoreProviderPlanung featureStoreProviderPlanung, final LayerProviderPlanung layerProvider,
			final ManuellUebernehmbarePlanungsschlagtabelle planungsschlagTabelle,
			final SchlagerfassungViewCreator schlagViewCreator, final FeatureStoreProvider featureStoreProvider,
			@ManuelleUebernahmeVorjahrPlanungsebene final SchlagFeatureToEbeneAdder<Planungsschlag> featureToPlanungsschlagEbene,
			@ManuelleUebernahmeVorjahrPlanungsebene final MenuActions menuActions) {
		this.schlagSpaltenInitializer = schlagSpaltenInitializer;
		this.tableContentProviderCreator = tableContentProviderCreator;
		this.manuellUebernehmbarePlanungsschlagEbene = manuellUebernehmbarePlanungsschlagEbene;
		this.planungsschlaegeInManuellUebernahmeLayerSelection = planungsschlaegeInManuellUebernahmeLayerSelection;
		this.featureStoreProviderPlanung = featureStoreProviderPlanung;
		this.layerProvider = layerProvider;
		this.planungsschlagTabelle = planungsschlagTabelle;
		this.schlagViewCreator = schlagViewCreator;
		this.featureStoreProvider = featureStoreProvider;
		this.featureToPlanungsschlagEbene = featureToPlanungsschlagEbene;
		this.menuActions = menuActions;
	}

	@Override
	public void initialize() throws Exception {
		// The layer is filled and ordered before the content provider is created over it, so the
		// provider starts from the loaded and sorted plots.
		initManuelleUebernehmbarePlanungsschlagEbene();
		TableContentProvider<?> tableContentProvider = tableContentProviderCreator.createDomainObjectProvider(
				manuellUebernehmbarePlanungsschlagEbene, planungsschlaegeInManuellUebernahmeLayerSelection, () -> true);
		// The view ID passed here is the same string
		// InitializerOpenManuellUebernehmbarePlanungsschlaegeView uses as a folder placeholder and
		// in showView, so the two must be changed together.
		SchlagerfassungViewDependencyProvider dependencyProvider = schlagViewCreator.createDependencyProvider(
				tableContentProvider, planungsschlagTabelle.getElemente(),
				schlagSpaltenInitializer, layerProvider.getManuellUebernehmbarePlanungsschlaegeLayer(),
				featureStoreProviderPlanung.getManuellUebernehmbarePlanungsschlagFeatureStore(),
				"de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView",
				menuActions);

		// Besides its own planning feature store, the view is also told to listen to the general
		// Schlag feature store.
		dependencyProvider.setAdditionalFeatureStoreToListen(featureStoreProvider.getSchlagFeatureStore());
		SchlagerfassungView.setDependencyProvider(dependencyProvider);
	}
	
	/**
	 * Any IOException from reading the feature store is not caught here and propagates out of
	 * initialize.
	 */
	private void initManuelleUebernehmbarePlanungsschlagEbene() throws IOException {
		// The same feature store getter is used for filling the layer and for the dependency
		// provider, so the table and its layer work on one data source.
		featureToPlanungsschlagEbene.fillSchlagEbene(featureStoreProviderPlanung.getManuellUebernehmbarePlanungsschlagFeatureStore());
		// The iteration order is set only after filling, once the layer holds all plots.
		manuellUebernehmbarePlanungsschlagEbene.setIterationOrder(new SchlagComparator());
	}
}
