/*
 * Builds the attribute table view for a historical Schlag layer by reusing the generic
 * TabellenViewInitializer and plugging in Schlagerfassung-specific parts. initializeSchlagtabelle
 * calls the inherited initialize with a title. createDependencyProvider overrides the superclass
 * hook and builds the provider through SchlagerfassungViewCreator, using the historical table
 * header elements and the history view's compound id. The resulting provider is then registered
 * statically on SchlagerfassungView.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.DefaultInstance;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerImageProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartDependencyProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungView;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungViewCreator;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagerfassungViewDependencyProvider;
import de.evvomex.invekos.gisap.ui.util.ViewPartID;

import java.io.IOException;
import java.time.LocalDateTime;

import org.geotools.data.simple.SimpleFeatureSource;

public class HistoricalSchlagtabelleInitializer extends TabellenViewInitializer {

    private final ViewPartID viewPartID;
    private final SchlagerfassungViewCreator schlagViewCreator;
    private final HistorischeSchlagTabellenKopfElemente schlagTabelle;

    @Inject
    public HistoricalSchlagtabelleInitializer(TableContentProviderCreator tableContentProviderCreator, FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory, ViewPartID viewPartID, SchlagerfassungViewCreator schlagViewCreator, HistorischeSchlagTabellenKopfElemente schlagTabelle, @DefaultInstance TabellenkopfSpaltenInitializer spaltenInitializer, LayerImageProvider layerImageProvider) {
        super(tableContentProviderCreator, featuresInLayerSelectionFactory, layerImageProvider, spaltenInitializer);
        this.viewPartID = viewPartID;
        this.schlagViewCreator = schlagViewCreator;
        this.schlagTabelle = schlagTabelle;
    }

    /**
     * The title carries the date's string form, e.g. Schläge 2021-05-14T10:30, or Schläge null
     * without a date. The cast succeeds only when initialize returns a
     * SchlagerfassungViewDependencyProvider.
     */
    public void initializeSchlagtabelle(final InvekosLayer historicalSchlagLayer, final LocalDateTime historicalDataDate) throws IOException {
        final SchlagerfassungViewDependencyProvider dependencyProvider = (SchlagerfassungViewDependencyProvider) initialize(historicalSchlagLayer,
                "Schläge " + historicalDataDate);
        // This is a static setter, so the provider is shared through the SchlagerfassungView class
        // rather than held by this initializer. It is set only after initialize has returned.
        SchlagerfassungView.setDependencyProvider(dependencyProvider);
    }

    @Override
    protected TabellenViewPartDependencyProvider createDependencyProvider(InvekosLayer tableLayer, FeaturesInLayerSelection featuresInLayerSelection, TableContentProvider<?> tableContentProvider, SimpleFeatureSource layerFeatureSource) {
        // spaltenInitializer is the inherited field set by the super constructor. The compound
        // view id ties the provider to the history view, and the last argument is passed as null.
        return schlagViewCreator.createDependencyProvider(
                tableContentProvider,
                schlagTabelle.getElemente(),
                spaltenInitializer,
                tableLayer.getUdigLayer(),
                layerFeatureSource,
                viewPartID.getCurrentCompoundViewID("de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagHistoryView"),
                null);
    }
}
