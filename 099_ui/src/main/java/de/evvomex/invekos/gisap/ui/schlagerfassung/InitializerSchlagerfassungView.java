/*
 * Initializer that wires up the Antragsschlag capture view. initialize builds a content provider
 * over the @Antragsebene Schlag level, using the Antragsschlag selection and a condition that
 * always returns true. It bundles that provider with the table header, the named column
 * initializer, the Schlag layer, the Schlag feature store, a view id and the menu actions into a
 * dependency provider. The dependency provider is handed to SchlagerfassungView through a static
 * setter. Only after that are the column setups added to the same spaltenInitializer, so the
 * provider receives an initializer that is filled afterwards.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.tabellen.Schlagtabelle;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;

public class InitializerSchlagerfassungView implements Initializer {

    private final SchlagerfassungViewCreator schlagViewCreator;
    private final LayerManager layerManager;
    /**
     * Bound by the name "schlagtabellenspalten". The same instance is passed to the dependency
     * provider and then filled by setupTabellenspalten.
     */
    private final TabellenkopfSpaltenInitializer spaltenInitializer;
    private final CommonAntragsschlagTabellenspaltenSetup antragsschlagTabellenspaltenSetup;
    private final SchlagEbene<?> antragsschlaege;
    private final FeatureStoreProvider featureStoreProvider;
    private final Schlagtabelle schlagTabelle;
    private final DomainObjectsInLayerSelectionFactory selectionFactory;
    private final TableContentProviderCreator tableContentProviderCreator;
    private final MenuActions menuActions;

    @Inject
    public InitializerSchlagerfassungView(
	    SchlagerfassungViewCreator schlagViewCreator,
	    LayerManager layerManager,
	    @Named("schlagtabellenspalten") TabellenkopfSpaltenInitializer schlagSpaltenInitializer,
	    CommonAntragsschlagTabellenspaltenSetup antragsschlagTabellenspaltenSetup,
	    @Antragsebene SchlagEbene<?> antragsschlaege,
	    FeatureStoreProvider featureStoreProvider,
	    Schlagtabelle schlagTabelle,
	    DomainObjectsInLayerSelectionFactory selectionFactory,
	    TableContentProviderCreator tableContentProviderCreator,
	    @Antragsebene MenuActions menuActions) {

	this.schlagViewCreator = schlagViewCreator;
	this.layerManager = layerManager;
	this.spaltenInitializer = schlagSpaltenInitializer;
	this.antragsschlagTabellenspaltenSetup = antragsschlagTabellenspaltenSetup;
	this.antragsschlaege = antragsschlaege;
	this.featureStoreProvider = featureStoreProvider;
	this.schlagTabelle = schlagTabelle;
	this.selectionFactory = selectionFactory;
	this.tableContentProviderCreator = tableContentProviderCreator;
	this.menuActions = menuActions;
    }

    @Override
    public void initialize() throws Exception {

	// The last argument is a lambda with no parameters that always yields true.
	TableContentProvider<?> tableContentProvider = tableContentProviderCreator
		.createDomainObjectProvider(antragsschlaege,
			selectionFactory.createAntragsschlagSelection(), () -> true);

	// Both the udig layer and the feature store are looked up anew here, through layerManager and
	// featureStoreProvider.
	SchlagerfassungViewDependencyProvider dependencyProvider = schlagViewCreator
		.createDependencyProvider(
			tableContentProvider,
			schlagTabelle.getKopfElement(),
			spaltenInitializer,
			layerManager.getSchlagLayer().getUdigLayer(),
			featureStoreProvider.getSchlagFeatureStore(),
			"de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagerfassungView",
			menuActions);

	// Set through a static method on SchlagerfassungView rather than on a view instance, and
	// before any column setups exist.
	SchlagerfassungView.setDependencyProvider(dependencyProvider);
	// This call must come after the dependency provider is built, because it fills the
	// spaltenInitializer object that the provider already holds.
	setupTabellenspalten();
    }

    private void setupTabellenspalten() {
	// Looks up the udig layer again from layerManager instead of reusing the one passed to the
	// dependency provider.
	antragsschlagTabellenspaltenSetup.addCommonTabellenspaltenSetups(
		spaltenInitializer, layerManager.getSchlagLayer().getUdigLayer());
    }
}
