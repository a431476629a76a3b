/*
 * Creates the search dialog and its three search panels, each tied to a controller. For every
 * panel, the Guice-generated SearchGUICreator first makes the controller from a feature source and
 * a new FeatureSelectZoom. The panel is then built around that controller and handed back to it
 * with setPanel, so the two reference each other. Schlagnummer and FLIK both search the Schlag
 * feature store and select on the Schlag layer, while Flurstück uses the ALK source and layer plus
 * the Gemarkung code list. A process-wide instance is kept in a static field that Guice fills by
 * static injection.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.search.gui.SearchDialog;
import de.evvomex.invekos.gisap.search.gui.SearchPanelFLIK;
import de.evvomex.invekos.gisap.search.gui.SearchPanelFlurstueck;
import de.evvomex.invekos.gisap.search.gui.SearchPanelSchlagnummer;
import de.evvomex.invekos.gisap.ui.util.AlbireoUtil;

import java.awt.Component;
import java.io.IOException;

/**
 * The factory for search GUI classes.
 * 
 */
@Singleton
public class SearchGUIFactory {

    /**
     * Filled by requestStaticInjection in SearchGuiceModule; until then getInstance returns null.
     */
    @Inject
    private static SearchGUIFactory	instance;

    public static SearchGUIFactory getInstance() {
        return instance;
    }

    /**
     * Replaces whatever instance Guice injected.
     */
    public static void setInstance(SearchGUIFactory instance) {
        SearchGUIFactory.instance = instance;
    }

    /**
     * Implemented by the assisted-inject factory that SearchGuiceModule installs for
     * SearchGUICreator.
     */
    private final SearchGUICreator	 		creator;
    private final SearchModelFactory		searchModelFactory;

    private final FeatureStoreProvider       featureStoreProvider;
    private final AlbireoUtil                albireoUtil;
    private final Codeliste<Gemarkung>       codelisteGemarkung;

    /**
     * Konstruktor
     *
     * @param pCreator
     * @param featureStoreProvider
     * @param searchModelFactory
     * @param albireoUtil
     * @param schlagDomainAttributeMapper
     * @param codelisteGemarkung
     */
    @Inject
    public SearchGUIFactory(SearchGUICreator pCreator, final FeatureStoreProvider featureStoreProvider,
                            final SearchModelFactory searchModelFactory, final AlbireoUtil albireoUtil,
                            SchlagDomainAttributeMapper schlagDomainAttributeMapper, final Codeliste<Gemarkung> codelisteGemarkung) {
        creator = pCreator;
        this.featureStoreProvider = featureStoreProvider;
        this.searchModelFactory = searchModelFactory;
        this.albireoUtil = albireoUtil;
        this.codelisteGemarkung = codelisteGemarkung;
    }
	
	
	/**
	 * Creates the search dialog
	 * 
	 * @param parent
	 * @return new search dialog
	 */
    public SearchDialog createDialog(Component parent) {
        // A new dialog with a fixed title on each call; the parent comes from the builder.
        return new SearchDialog(parent, "Suche nach ...");
    }

	/**
	 * Erzeugt das Panel f&uuml;r die Suche nach Schlagnummer.
	 * 
	 * @param pSearchLabelText 
	 * @return neue Instanz von {@link SearchPanelSchlagnummer}
	 * @throws IOException 
	 */
	public SearchPanelSchlagnummer createSchlagNrPanel(String pSearchLabelText) throws IOException {
		// Each panel gets its own FeatureSelectZoom, so changing the layer of one does not affect
		// the others. An IOException from the store lookup propagates before any panel is built.
		SearchPanelSchlagnummerController controller = creator.createSchlagNrController(featureStoreProvider.getSchlagFeatureStore(), searchModelFactory.createFeatureSelectZoomForSchlagLayer());
		SearchPanelSchlagnummer searchPanel = new SearchPanelSchlagnummer(controller, pSearchLabelText);
		// Has to follow the panel constructor, because the panel passed here is the one just
		// created around this controller.
		controller.setPanel(searchPanel);
		return searchPanel;
	}

	/**
	 * @param pSearchLabelText
	 * @param pBundeslandFLIKPrefix 
	 * @return neue Instanz von {@link SearchPanelFLIK}
	 * @throws IOException 
	 */
	public SearchPanelFLIK createFLIKPanel(String pSearchLabelText, String pBundeslandFLIKPrefix) throws IOException {
		// Same Schlag store and Schlag layer as the Schlagnummer panel; only the controller type
		// and the FLIK prefix differ.
		SearchPanelFLIKController controller = creator.createFLIKController(featureStoreProvider.getSchlagFeatureStore(), searchModelFactory.createFeatureSelectZoomForSchlagLayer());
		SearchPanelFLIK searchPanel = new SearchPanelFLIK(controller, pSearchLabelText, pBundeslandFLIKPrefix);
		controller.setPanel(searchPanel);
		return searchPanel;
	}
	/**
	 * @param pSearchLabelText
	 * @return new instance of {@link SearchPanelFlurstueck}
	 * @throws IOException
	 */
    public SearchPanelFlurstueck createFlurstueckPanel(String pSearchLabelText) throws IOException {
        // The same Gemarkung code list instance goes to both the controller and the panel.
        SearchPanelFlurstueckController controller = creator.createFlurstueckController(featureStoreProvider.getALKFeatureSource(), searchModelFactory.createFeatureSelectZoomForALKLayer(), codelisteGemarkung);
        SearchPanelFlurstueck searchPanel = new SearchPanelFlurstueck(controller, pSearchLabelText, codelisteGemarkung);
        controller.setPanel(searchPanel);
        return searchPanel;
    }

	/**
	 * Each builder gets a newly created AWT frame from albireoUtil as the dialog parent.
	 */
	public SearchGUIBuilder createBuilder() {
		return new SearchGUIBuilder(this, albireoUtil.createAWTFrame());
	}
}
