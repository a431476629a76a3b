/*
 * Holds what one TierverzeichnisView needs and hands it over in injectDependenciesInView. The
 * table, view ID, container, column initializer, content provider and menu actions come from the
 * TierverzeichnisViewCreator factory; the content-provider creator, toolbar activator, copy-paste
 * manager and tooltips are injected. The view ID ties the parts together: it keys the selection,
 * the tooltip lookup and, through TierverzeichnisView.setDependencyProvider, the registration of
 * this provider.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCopyPasteManager;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.BeanObjectsInTableViewSelection;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

public class TierverzeichnisViewDependencyProvider extends TabellenViewPartDependencyProvider {

	private TierContainer tierContainer;
	private String viewID;
	private final TableContentProviderCreator contentProviderCreator;
	private TierTabelle tierTabelle;
	private MainToolbarActivator mainToolbarActivator;
	private TierverzeichnisCopyPasteManager copyPasteManager;
	private TabellenkopfSpaltenInitializer columnInitializer;
	private BeanObjectTableContentProvider contentProvider;
	private MenuActions menuActions;
	private AttributtabellenTooltips attributtabellenTooltips;

	@Inject
	public TierverzeichnisViewDependencyProvider(@Assisted TierTabelle tierTabelle, @Assisted String viewID,
			@Assisted TierContainer tierContainer, TableContentProviderCreator contentProviderCreator,
			MainToolbarActivator mainToolbarActivator, TierverzeichnisCopyPasteManager copyPasteManager,
			@Assisted TabellenkopfSpaltenInitializer columnInitializer, @Assisted BeanObjectTableContentProvider contentProvider,
			@Assisted MenuActions menuActions, AttributtabellenTooltips attributtabellenTooltips) {
		this.contentProvider = contentProvider;
		this.tierContainer = tierContainer;
		this.viewID = viewID;
		this.contentProviderCreator = contentProviderCreator;
		this.tierTabelle = tierTabelle;
		this.mainToolbarActivator = mainToolbarActivator;
		this.copyPasteManager = copyPasteManager;
		this.columnInitializer = columnInitializer;
		this.menuActions = menuActions;
		this.attributtabellenTooltips = attributtabellenTooltips;
	}

	@Override
	public void injectDependenciesInView(TabellenViewPart tabellenViewPart) {
		BeanObjectsInTableViewSelection beanObjectsSelection = new BeanObjectsInTableViewSelection(viewID);
		// Each call builds a new content provider, whose first argument is a lambda always
		// returning true, and stores it over the previous one; this new provider is what the view
		// receives. The cast requires a TierverzeichnisView, and any other TabellenViewPart fails
		// with ClassCastException.
		contentProvider = new BeanObjectTableContentProvider(() -> true, tierContainer, contentProviderCreator,
				beanObjectsSelection);
		((TierverzeichnisView)tabellenViewPart).injectDependencies(tierTabelle.getKopfElement(), columnInitializer, mainToolbarActivator, tierContainer, contentProvider, copyPasteManager,
				menuActions, viewID, getTooltip());
	}

	public String getViewID() {
		return viewID;
	}
	
	/**
	 * The provider given by the factory until injectDependenciesInView has built the view's own.
	 */
	public BeanObjectTableContentProvider getBeanObjectTableContentProvider() {
		return contentProvider;
	}

	private String getTooltip() {
		// Looked up on each call, so the view gets whatever attributtabellenTooltips returns for
		// this view ID at the moment of injection.
		return attributtabellenTooltips.getTooltipForViewID(viewID);
	}
}
