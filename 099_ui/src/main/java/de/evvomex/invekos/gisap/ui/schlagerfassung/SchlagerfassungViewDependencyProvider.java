/*
 * Collects everything a Schlag table view needs and hands it over in one call. Guice builds the
 * provider through the assisted factory, mixing call-site values (layer, columns, feature source,
 * initializer, content provider, view ID, menu actions) with injected services. Callers may then
 * set an additional feature store; injectDependenciesInView later passes all of these values,
 * together with the title and layer image from the base class and the tooltip for the view ID, to
 * the view's injectDependencies.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.tabellen.Tabellenkopf;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBFactory;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

import java.util.List;

import javax.annotation.Nullable;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.ILayer;

public class SchlagerfassungViewDependencyProvider extends TabellenViewPartDependencyProvider {

    private final ILayer schlagLayer;
    private final List<Tabellenkopf> schlagTabellenkopfSpalten;
    private final SimpleFeatureSource schlagFeatureSource;
    private final FeatureFilter featureFilter;
    private final CodelisteBFactory codelisteBFactory;
    private final TabellenkopfSpaltenInitializer spaltenInitializer;
    private final TableContentProvider<?> tableContentProvider;
    private final ApplicationManager applicationManager;
    private final FeatureFilterCreator filterCreator;
    private final String viewID;
    /**
     * Not final and not set in the constructor: it is filled later through the setter, and stays
     * null if the setter is never called, in which case the view listens to no extra store.
     */
    private GISAPSimpleFeatureStore additionalFeatureStoreToListen;
    private final MainToolbarActivator mainToolbarActivator;
    private final MenuActions menuActions;
    private final AttributtabellenTooltips attributtabellenTooltips;

    @Inject
    public SchlagerfassungViewDependencyProvider(@Assisted ILayer schlagLayer, @Assisted List<Tabellenkopf> schlagTabellenkopfSpalten,
            @Assisted SimpleFeatureSource schlagFeatureSource, FeatureFilter featureFilter,
            @Assisted TabellenkopfSpaltenInitializer spaltenInitializer, @Assisted TableContentProvider<?> tableContentProvider, ApplicationManager applicationManager,
            CodelisteBFactory codelisteBFactory, FeatureFilterCreator filterCreator, @Assisted String viewID, MainToolbarActivator mainToolbarActivator,
            @Nullable @Assisted MenuActions menuActions, AttributtabellenTooltips attributtabellenTooltips) {
        this.schlagLayer = schlagLayer;
        this.schlagTabellenkopfSpalten = schlagTabellenkopfSpalten;
        this.schlagFeatureSource = schlagFeatureSource;
        this.featureFilter = featureFilter;
        this.spaltenInitializer = spaltenInitializer;
        this.tableContentProvider = tableContentProvider;
        this.applicationManager = applicationManager;
        this.codelisteBFactory = codelisteBFactory;
        this.filterCreator = filterCreator;
        this.viewID = viewID;
        this.mainToolbarActivator = mainToolbarActivator;
        this.menuActions = menuActions;
        this.attributtabellenTooltips = attributtabellenTooltips;
    }


    @Override
    public void injectDependenciesInView(TabellenViewPart schlagerfassungView) {
        ((SchlagerfassungView) schlagerfassungView).injectDependencies(schlagLayer, schlagTabellenkopfSpalten,
                schlagFeatureSource, featureFilter, spaltenInitializer, applicationManager, tableContentProvider,
                codelisteBFactory, filterCreator, additionalFeatureStoreToListen, mainToolbarActivator, getTitle(),
                getLayerImageProvider(), menuActions, getTooltip());
    }

    public String getViewID() {
        return viewID;
    }

    /**
     * Call before injectDependenciesInView; passing null clears a store that was set earlier.
     */
    public void setAdditionalFeatureStoreToListen(GISAPSimpleFeatureStore featureStore) {
        this.additionalFeatureStoreToListen = featureStore;
    }

    /**
     * Tooltip text is looked up by view ID each time a view is injected.
     */
    private String getTooltip() {
        return attributtabellenTooltips.getTooltipForViewID(viewID);
    }


}
