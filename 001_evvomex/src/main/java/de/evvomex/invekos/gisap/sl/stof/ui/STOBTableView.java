/*
 * An attribute table view for the tree layer. Its dependencies come from a provider registered
 * under the view ID, which calls injectDependencies. On init it also opens BaumStatistikView, so
 * the statistics appear next to the table. It adds the injected menu actions to the context menu
 * and reports the edit tool as never active.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;
import de.evvomex.invekos.gisap.ui.util.ViewPartUtil;

import java.util.List;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.PartInitException;
import org.locationtech.udig.project.ILayer;

public class STOBTableView extends TabellenViewPart {

	/**
	 * BaumStatistikView's part listener compares part IDs against this constant. Changing it also
	 * changes which view brings the statistics forward.
	 */
	public final static String STOB_EDIT_VIEW_ID = "de.evvomex.invekos.gisap.sl.stof.STOFTableView";

	private MenuActions menuActions;

	/**
	 * Takes featureFilter before kopfspaltenInitializer, but passes them to the superclass in the
	 * reverse order. Callers must follow this class's order, not the superclass's.
	 */
	public void injectDependencies(ILayer tableLayer, 
								   List<Tabellenkopf> tabellenkopfElemente, 
								   GISAPSimpleFeatureStore tableFeatureStore,
								   FeatureFilter featureFilter,
								   TabellenkopfSpaltenInitializer kopfspaltenInitializer,
								   TableContentProvider<?> tableContentProvider, 
								   FeatureFilterCreator filterCreator,
								   MainToolbarActivator mainToolbarActivator,
								   MenuActions menuActions, String tooltip) {
		super.injectDependencies(tableLayer, 
								 tabellenkopfElemente, 
								 tableFeatureStore, 
								 kopfspaltenInitializer, 
								 tableContentProvider, 
								 featureFilter,
								 filterCreator,
								 mainToolbarActivator, 
								 tooltip);
		this.menuActions = menuActions;
	}

	@Override
	protected void init() {
		super.init();
		try {
			// Runs after super.init, so the table is set up before the statistics view is opened.
			// A failure to open it is only logged.
			getSite().getPage().getWorkbenchWindow().getActivePage().showView(BaumStatistikView.ID);
		} catch (PartInitException e) {
			logger.error("Error showing View " + BaumStatistikView.ID, e);
		}
	}

	@Override
	protected void createContextMenu() {
		MenuManager menuManager = ViewPartUtil.activateContextMenuForView(viewer, getSite());
		// menuActions stays null if injectDependencies was never called or got null. The context
		// menu is then activated without extra actions.
		if(menuActions != null) {
			menuActions.addContainedActionsTo(menuManager);
		}
	}


	@Override
	protected boolean isEditToolActive() {
		return false;
	}


	/**
	 * Writes into the inherited static map, so registering a second provider under the same viewID
	 * replaces the first one.
	 */
	public static void setDependencyProvider(TabellenViewPartDependencyProvider dependencyProvider, String viewID) {
		dependencyProviders.put(viewID, dependencyProvider);
	}
}
