/*
 * Gathers everything the correction table view needs and pushes it into the view. Guice builds
 * this object with the correction layer's services, including the shared column initializer.
 * injectDependenciesInView creates a feature-based table content provider from the correction
 * feature store and its layer selection. It then passes that provider, together with layer, table
 * header, filter and the other collaborators, to KorrekturerfassungView.injectDependencies. The
 * tooltip is looked up by the view's ID.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.tabellen.Korrekturtabelle;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.attributtabelle.SimpleFeatureTableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;

/**
 * Managed die Abhaengigkeiten der Korrekturerfassungsansicht.
 */
public class KorrekturerfassungViewDependencyProvider
    extends TabellenViewPartDependencyProvider
{
    private final LayerManager layerManager;
    private final Korrekturtabelle korrekturtabelle;
    private final FeatureStoreProvider featureStoreProvider;
    private final FeatureFilter featureFilter;
    /**
     * Same named instance that InitializerKorrekturerfassungView fills with column setups, so the
     * view receives those columns.
     */
    private final TabellenkopfSpaltenInitializer spaltenInitializer;
    private final TableContentProviderCreator tableContentProviderCreator;
    private final FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory;
    private final ApplicationManager applicationManager;
    private final FeatureFilterCreator filterCreator;
    private final MainToolbarActivator mainToolbarActivator;
    private final AttributtabellenTooltips attributtabellenTooltips;

    @Inject
    public KorrekturerfassungViewDependencyProvider(LayerManager layerManager,
        Korrekturtabelle korrekturtabelle, FeatureStoreProvider featureStoreProvider,
        FeatureFilter featureFilter,
        @Named("korrekturtabellenspalten") TabellenkopfSpaltenInitializer spaltenInitializer,
        TableContentProviderCreator tableContentProviderCreator,
        FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory,
        ApplicationManager applicationManager,
        FeatureFilterCreator filterCreator,
        MainToolbarActivator mainToolbarActivator,
        AttributtabellenTooltips attributtabellenTooltips)
    {
        this.layerManager = layerManager;
        this.korrekturtabelle = korrekturtabelle;
        this.featureStoreProvider = featureStoreProvider;
        this.featureFilter = featureFilter;
        this.spaltenInitializer = spaltenInitializer;
        this.tableContentProviderCreator = tableContentProviderCreator;
        this.featuresInLayerSelectionFactory = featuresInLayerSelectionFactory;
        this.applicationManager = applicationManager;
        this.filterCreator = filterCreator;
        this.mainToolbarActivator = mainToolbarActivator;
        this.attributtabellenTooltips = attributtabellenTooltips;
    }

    public void injectDependenciesInView(TabellenViewPart korrekturerfassungView)
    {
        // A new content provider is created on each call, from the correction feature store, the
        // correction selection and a supplier that always returns true; the view argument must be
        // a KorrekturerfassungView, otherwise the cast throws ClassCastException.
        SimpleFeatureTableContentProvider tableContentProvider = tableContentProviderCreator
            .createFeatureProvider(featureStoreProvider.getKorrekturhinweisFeatureStore(),
                featuresInLayerSelectionFactory.createKorrekturhinweisSelection(), () -> true);

        ((KorrekturerfassungView)korrekturerfassungView).injectDependencies(
            layerManager.getKorrekturLayer().getUdigLayer(), korrekturtabelle.getKopfElement(),
            featureStoreProvider.getKorrekturhinweisFeatureStore(), featureFilter,
            spaltenInitializer, applicationManager, (TableContentProvider<?>)tableContentProvider,
            filterCreator,
            mainToolbarActivator,
            getTooltip());
    }

    /**
     * Looks up the tooltip by KorrekturerfassungView.ID, the same key under which the provider is
     * registered.
     */
    private String getTooltip()
    {
        return attributtabellenTooltips
            .getTooltipForViewID(KorrekturerfassungView.ID);
    }

}
