/*
 * Workbench view showing the correction table, built on TabellenViewPart. Its dependencies are
 * pushed in through injectDependencies by the provider that was registered under ID. The view adds
 * a zoom tool action to the context menu. It refreshes its viewer whenever the part becomes
 * visible, through a part listener that init adds and dispose removes. Whether the edit tool is
 * active is asked of the ApplicationManager.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.schlagerfassung.Activator;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;
import de.evvomex.invekos.gisap.ui.util.PartListener2Adapter;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPartReference;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.tool.display.ToolManager;

/**
 * Datentabelle der Korrekturen
 */
public class KorrekturerfassungView extends TabellenViewPart
{

    /**
     * Used as the key into the dependency-provider registry, as the ID the part listener matches,
     * and as the ID for the tooltip lookup.
     */
    public final static String ID =
        "de.evvomex.invekos.gisap.ui.schlagerfassung.views.KorrekturfassungView";
    private IAction zoom;
    private ApplicationManager applicationManager;

    /**
     * The listener reacts to every part becoming visible and refreshes only when the part's ID
     * equals this view's ID.
     */
    private final PartListener2Adapter viewRefresherWhenBroughtOnTop =
        new PartListener2Adapter()
        {
            public void partVisible(IWorkbenchPartReference partRef)
            {
                if (partRef.getId().equals(ID))
                {
                    getViewer().refresh();
                }
            }
        };

    /**
     * Package-private, so it is meant for the dependency provider in this package; the
     * ApplicationManager is kept here because the base class call does not take it.
     */
    void injectDependencies(ILayer tableLayer, List<Tabellenkopf> tabellenkopfElemente,
        GISAPSimpleFeatureStore tableFeatureStore, FeatureFilter featureFilter,
        TabellenkopfSpaltenInitializer kopfspaltenInitializer, ApplicationManager applicationManager,
        TableContentProvider<?> tableContentProvider, FeatureFilterCreator filterCreator,
        MainToolbarActivator mainToolbarActivator, String tooltip)
    {
        super.injectDependencies(tableLayer, tabellenkopfElemente, tableFeatureStore,
            kopfspaltenInitializer, tableContentProvider, featureFilter, filterCreator,
            mainToolbarActivator, tooltip);
        this.applicationManager = applicationManager;
    }

    @Override
    protected void init()
    {
        super.init();
        // Registered after super.init, and removed again in dispose so no refresh reaches a
        // disposed viewer.
        getSite().getWorkbenchWindow().getPartService().addPartListener(viewRefresherWhenBroughtOnTop);
    }

    @Override
    public void dispose()
    {
        getSite().getWorkbenchWindow().getPartService().removePartListener(viewRefresherWhenBroughtOnTop);
        super.dispose();
    }

    @Override
    protected void addAdditionalContextMenuItems(MenuManager menuManager)
    {
        // zoom is assigned only in createActions, so that must have run before this menu is built.
        menuManager.add(zoom);
    }

    @Override
    protected void createActions()
    {
        // The uDig tool manager is cast to its concrete ToolManager to create a tool action for
        // showing the correction selection in the zoom category.
        zoom = ((ToolManager) ApplicationGIS.getToolManager()).createToolAction(
            "de.evvomex.invekos.gisap.ui.tools.show.korrekturSelection",
            "org.locationtech.udig.tool.category.zoom");
        ImageDescriptor icon = Activator.getImageDescriptor("icons/korrekturen.png");
        zoom.setImageDescriptor(icon);
        zoom.setText(Messages.KorrekturerfassungViewText);
        zoom.setToolTipText(Messages.KorrekturerfassungViewToolTip);
    }

    @Override
    protected boolean isEditToolActive()
    {
        // Edit-related behaviour of the base view follows the application's correction edit-tool
        // state.
        return applicationManager.isKorrekturEditToolActive();
    }

    public static void setDependencyProvider(
        KorrekturerfassungViewDependencyProvider dependencyProvider)
    {
        // Stored in the map inherited from TabellenViewPart, keyed by ID; a later registration for
        // the same ID replaces the earlier one.
        dependencyProviders.put(ID, dependencyProvider);
    }
}
