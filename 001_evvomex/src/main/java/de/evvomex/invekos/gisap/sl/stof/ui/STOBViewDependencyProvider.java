/*
 * Guice-built provider that collects everything the tree table view needs and hands it over in one
 * injectDependencies call. The qualified @Streuobst bindings provide the tree-specific column
 * initializer and menu actions. All other collaborators are plain injected instances, kept in
 * final fields. Each call to injectDependenciesInView builds a new content provider over the
 * Streuobstbaeume object with a new tree selection. The tooltip is looked up by the table view's
 * ID.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StreuobstSelectionFactory;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.ui.attributtabelle.DomainObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

public class STOBViewDependencyProvider extends TabellenViewPartDependencyProvider {

	private final LayerProviderStob layerProvider;
	private final StobTabelle stobTabelle;
	private final FeatureStoreProviderStob featureStoreProvider;
	private final FeatureFilter featureFilter;
	private final TabellenkopfSpaltenInitializer spaltenInitializer;
	private final TableContentProviderCreator tableContentProviderCreator;
	private final Streuobstbaeume streuobstbaeume;
	private final StreuobstSelectionFactory streuobstSelectionFactory;
	private final FeatureFilterCreator filterCreator;
	private final MainToolbarActivator mainToolbarActivator;
	private final MenuActions menuActions;
	private final AttributtabellenTooltips attributtabellenTooltips;

	/**
	 * All arguments are only stored here; nothing is created until injectDependenciesInView runs.
	 */
	@Inject
	public STOBViewDependencyProvider(LayerProviderStob layerProvider, 
									  StobTabelle stobTabelle,
									  FeatureStoreProviderStob featureStoreProvider,
									  FeatureFilter featureFilter,
									  @Streuobst TabellenkopfSpaltenInitializer spaltenInitializer,
									  TableContentProviderCreator tableContentProviderCreator,
									  Streuobstbaeume streuobstbaeume,
									  StreuobstSelectionFactory streuobstSelectionFactory,
									  FeatureFilterCreator filterCreator,
									  MainToolbarActivator mainToolbarActivator, 
									  @Streuobst MenuActions menuActions, 
									  AttributtabellenTooltips attributtabellenTooltips) {
		this.layerProvider = layerProvider;
		this.stobTabelle = stobTabelle;
		this.featureStoreProvider = featureStoreProvider;
		this.featureFilter = featureFilter;
		this.spaltenInitializer = spaltenInitializer;
		this.tableContentProviderCreator = tableContentProviderCreator;
		this.streuobstbaeume = streuobstbaeume;
		this.streuobstSelectionFactory = streuobstSelectionFactory;
		this.filterCreator = filterCreator;
		this.mainToolbarActivator = mainToolbarActivator;
		this.menuActions = menuActions;
		this.attributtabellenTooltips = attributtabellenTooltips;
	}

	@Override
	public void injectDependenciesInView(TabellenViewPart view) {
		// A new selection and content provider are made on every call, so two views injected from
		// this provider do not share a selection. The last argument is a supplier that always
		// yields true. The view passed in must be a STOBTableView, or the cast below throws
		// ClassCastException; the arguments follow STOBTableView's order with featureFilter before
		// spaltenInitializer.
		DomainObjectTableContentProvider tableContentProvider = 
				tableContentProviderCreator.createDomainObjectProvider(streuobstbaeume, 
																	   streuobstSelectionFactory.createStreuobstbaumSelection(),
																	   () -> true);
		((STOBTableView)view).injectDependencies(layerProvider.getStobUdigLayer(), stobTabelle.getKopfElement(),  
				 			  					 featureStoreProvider.getStobFeatureStore(), featureFilter, 
				 			  					 spaltenInitializer, tableContentProvider, filterCreator, 
				 			  					 mainToolbarActivator, menuActions, getTooltip());
	}

	/**
	 * Uses STOB_EDIT_VIEW_ID rather than the ID of the view being injected, so every view this
	 * provider fills gets the same tooltip.
	 */
	private String getTooltip() {
		return attributtabellenTooltips.getTooltipForViewID(STOBTableView.STOB_EDIT_VIEW_ID);
	}
}
