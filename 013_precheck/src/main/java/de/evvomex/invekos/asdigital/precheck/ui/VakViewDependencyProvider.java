/*
 * Guice-built holder of every collaborator the precheck result table view needs, handing them over
 * when the view asks for its dependencies. The constructor only stores its arguments.
 * injectDependenciesInView then reads the current feature store, layer, column heads, change phase
 * and tooltip, builds a fresh content provider, and passes all of it to the view in one call.
 */
package de.evvomex.invekos.asdigital.precheck.ui;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.precheck.commands.PrecheckCommandFactory;
import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.asdigital.precheck.synchronisation.DomainObjectsInVAKLayerSelectionFactory;
import de.evvomex.invekos.asdigital.precheck.synchronisation.Vorabkontrolle;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.domainobjects.FeatureBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.DomainObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

public class VakViewDependencyProvider extends TabellenViewPartDependencyProvider {

	/**
	 * Source of the precheck layer whose uDig layer becomes the view's table layer.
	 */
	private final LayerManager layerManager;
	private final VAKTabellenkopfElemente tabellenkopfElemente;
	private final FeatureStoreProviderVAK geometrieKontrolleFeatureStoreProviderVAK;
	private final FeatureFilter featureFilter;
	private final TabellenkopfSpaltenInitializer vakSpaltenInitializer;
	private final TableContentProviderCreator tableContentProviderCreator;
	private final ActiveMapCommandExecutor mapCommandExecutor;
	private final CommandFactory commandFactory;
	private final ApplicationManager applicationManager;
	private final PrecheckCommandFactory precheckCommandFactory;
	private final FeatureFilterCreator featureFilterCreator;
	/**
	 * Queried at each injection for whether the application is in the change phase, which decides
	 * whether the view registers its edit mode listener.
	 */
	private final Antragsphasen antragsphasen;
	/**
	 * Must also be a FeatureBasedDomainObjectContainer, since injectDependenciesInView casts it to
	 * one.
	 */
	private final VorabkontrollErgebnisse<?> vorabkontrollErgebnisse;
	/**
	 * Supplies the selection handed to each new content provider.
	 */
	private final DomainObjectsInVAKLayerSelectionFactory domainObjectSelectionCreator;
	private final MainToolbarActivator mainToolbarActivator;
	/**
	 * Qualified by Vorabkontrolle and passed unchanged through the view to its superclass as its
	 * menu actions.
	 */
	private final MenuActions menuActions;
	private final AttributtabellenTooltips attributtabellenTooltips;

	/**
	 * Guice calls this constructor; the named binding vaktabellenspalten and the Vorabkontrolle
	 * qualifier pick the column initializer and menu actions, and all other parameters are
	 * resolved by type.
	 */
	@Inject
	public VakViewDependencyProvider(	LayerManager layerManager, VAKTabellenkopfElemente tabellenkopfElemente,
									 	FeatureStoreProviderVAK geometrieKontrolleFeatureStoreProviderVAK,
									 	FeatureFilter featureFilter,
									 	@Named("vaktabellenspalten") TabellenkopfSpaltenInitializer vakSpaltenInitializer,
									 	TableContentProviderCreator tableContentProviderCreator,
		   							 	ActiveMapCommandExecutor mapCommandExecutor,
									 	CommandFactory commandFactory,
									 	ApplicationManager applicationManager,
									 	PrecheckCommandFactory precheckCommandFactory,
									 	FeatureFilterCreator featureFilterCreator,
		   							 	Antragsphasen antragsphasen,
									 	VorabkontrollErgebnisse<?> vorabkontrollErgebnisse,
									 	DomainObjectsInVAKLayerSelectionFactory domainObjectSelectionCreator,
									 	MainToolbarActivator mainToolbarActivator,
									 	@Vorabkontrolle MenuActions menuActions,
									 	AttributtabellenTooltips attributtabellenTooltips) {

		// Only stores references; nothing is read from the collaborators until
		// injectDependenciesInView runs.
		this.layerManager = layerManager;
		this.tabellenkopfElemente = tabellenkopfElemente;
		this.geometrieKontrolleFeatureStoreProviderVAK = geometrieKontrolleFeatureStoreProviderVAK;
		this.featureFilter = featureFilter;
		this.vakSpaltenInitializer = vakSpaltenInitializer;
		this.tableContentProviderCreator = tableContentProviderCreator;
		this.mapCommandExecutor = mapCommandExecutor;
		this.commandFactory = commandFactory;
		this.applicationManager = applicationManager;
		this.precheckCommandFactory = precheckCommandFactory;
		this.featureFilterCreator = featureFilterCreator;
		this.antragsphasen = antragsphasen;
		this.vorabkontrollErgebnisse = vorabkontrollErgebnisse;
		this.domainObjectSelectionCreator = domainObjectSelectionCreator;
		this.mainToolbarActivator = mainToolbarActivator;
		this.menuActions = menuActions;
		this.attributtabellenTooltips = attributtabellenTooltips;
	}

	/**
	 * Expects a VAKTableView; any other view part fails with a ClassCastException at the cast
	 * further down.
	 */
	@Override
	public void injectDependenciesInView(TabellenViewPart vakTableView) {

		// Fetched on each call rather than in the constructor, so the store that is current when
		// the view is set up is used.
		GISAPSimpleFeatureStore vakFeatureStore = geometrieKontrolleFeatureStoreProviderVAK.getVAKFeatureStore();

		// A new content provider and a new selection are made per call, so two views set up this
		// way never share them; the final argument is a condition that always yields true.
		DomainObjectTableContentProvider tableContentProvider = new DomainObjectTableContentProvider(
				(FeatureBasedDomainObjectContainer<?>) vorabkontrollErgebnisse,
				tableContentProviderCreator,
				domainObjectSelectionCreator.createVorabkontrollErgebnisSelection(),
				() -> true);

		((VAKTableView)vakTableView).injectDependencies(
											layerManager.getVorabkontrolleLayer().getUdigLayer(),
											tabellenkopfElemente.getElemente(),
											vakFeatureStore,
											featureFilter,
											vakSpaltenInitializer,
											tableContentProvider,
											mapCommandExecutor,
											commandFactory,
											applicationManager,
											precheckCommandFactory,
											featureFilterCreator,
											mainToolbarActivator,
											antragsphasen.isAenderungsphase(),
											menuActions,
											getTooltip());
	}

	/**
	 * Looks up the tooltip by the same ID under which VAKTableView registers this provider type.
	 */
	private String getTooltip() {
		return attributtabellenTooltips.getTooltipForViewID(VAKTableView.ID);
	}

}
