/*
 * Attribute table view for Schlag features that can also listen to one additional feature store,
 * and that registers each configured instance in a static map keyed by view ID. A dependency
 * provider calls injectDependencies first; init then attaches the inherited feature store listener
 * to the additional store, and dispose detaches it again. Edit mode follows the application
 * manager's Schlag edit tool flag, and static lookups let other code reach a view by its ID.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.LayerImageProvider;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBFactory;
import de.evvomex.invekos.gisap.ui.codelisteb.TabellenViewPartWithCodeBColumn;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.ILayer;

public class SchlagerfassungView extends TabellenViewPartWithCodeBColumn {

    public static final String ANTRAGSSCHLAG_VIEW_ID = "de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagerfassungView";
    public static final String HISTORY_VIEW_ID = "de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagHistoryView";
    /**
     * Shared by all views of this class; a later injection for the same view ID replaces the
     * earlier entry.
     */
    private static Map<String, SchlagerfassungView> instances = new HashMap<>();

    private ApplicationManager am;
    private GISAPSimpleFeatureStore additionalFeatureStoreToListen;

    /**
     * Package-private entry point for the dependency provider. It must run before init, because
     * init only subscribes when the additional store is already set here; null is accepted for
     * that store.
     */
    void injectDependencies(ILayer tableLayer, List<Tabellenkopf> tabellenkopfElemente,
            SimpleFeatureSource tableFeatureSourcee, FeatureFilter featureFilter,
            TabellenkopfSpaltenInitializer kopfspaltenInitializer, ApplicationManager applicationManager,
            TableContentProvider<?> tableContentProvider, CodelisteBFactory codelisteBFactory,
            FeatureFilterCreator filterCreator, GISAPSimpleFeatureStore additionalFeatureStoreToListen,
            MainToolbarActivator mainToolbarActivator, String title, LayerImageProvider layerImageProvider,
            MenuActions menuActionsContainer, String titleTooltip) {
        super.injectDependencies(tableLayer, tabellenkopfElemente, tableFeatureSourcee, kopfspaltenInitializer,
                tableContentProvider, featureFilter, filterCreator, mainToolbarActivator, title, layerImageProvider,
                menuActionsContainer, titleTooltip);
        this.codelisteBFactory = codelisteBFactory;
        am = applicationManager;
        this.additionalFeatureStoreToListen = additionalFeatureStoreToListen;

        // Registration comes after every field is assigned, so a view found through getInstance is
        // already configured.
        instances.put(getViewID(), this);
    }

    @Override
    protected void init() {
        super.init();
        System.out.println("SchlagerfassungViewInit: " + getViewID());
        addAdditionalFeatureStoreToListen();
    }

    /**
     * Null means no additional store was set in the provider, and the view then listens to nothing
     * extra.
     */
    private void addAdditionalFeatureStoreToListen() {
        if (additionalFeatureStoreToListen != null) {
            additionalFeatureStoreToListen.addGISAPFeatureListener(featureStoreListener);
        }
    }

    @Override
    public void dispose() {
        // Mirrors the null check in init, so the listener added there is removed before the base
        // class tears the view down.
        if (additionalFeatureStoreToListen != null) {
            additionalFeatureStoreToListen.removeGISAPFeatureListener(featureStoreListener);
        }
        super.dispose();
    }

    private void createSchlagSearchControls() {
        Label searchLabel = new Label(parent, SWT.NONE);
        searchLabel.setText("Filter nach Schlag Nr: ");
        final Text searchText = new Text(parent, SWT.BORDER | SWT.SEARCH);
        searchText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        searchText.addKeyListener(new KeyListener() {

            @Override
            public void keyReleased(KeyEvent e) {
                featureFilter.setSearchText(searchText.getText());
                viewer.refresh();
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }
        });
    }


    @Override
    protected boolean isEditToolActive() {
        // Editing is allowed only while the application manager reports the Schlag edit tool as
        // active; am is set in injectDependencies, so calling this earlier throws
        // NullPointerException.
        return am.isSchlagEditToolActive();
    }

    /**
     * Providers are stored by their view ID in an inherited map; a second provider with the same
     * ID replaces the first.
     */
    public static void setDependencyProvider(SchlagerfassungViewDependencyProvider dependencyProvider) {
        dependencyProviders.put(dependencyProvider.getViewID(), dependencyProvider);
    }

    /**
     * Returns null when no view with this ID has received its dependencies yet.
     */
    public static SchlagerfassungView getInstance(String viewID) {
        return instances.get(viewID);
    }
}
