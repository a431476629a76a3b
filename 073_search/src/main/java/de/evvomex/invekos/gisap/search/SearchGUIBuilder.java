package de.evvomex.invekos.gisap.search;

import de.evvomex.invekos.gisap.search.gui.SearchDialog;

import java.awt.Component;
import java.io.IOException;

/**
 * Ein Builder f&uuml;r den Suchdialog der mittels Factory bef&uuml;llt wird.
 * 
 *
 */
public class SearchGUIBuilder {

	private final SearchGUIFactory	factory;

	private final Component	        parentComponent;

	/**
	 * Konstruktor
	 * 
	 * @param pFactory
	 * @param pParent 
	 */
	public SearchGUIBuilder(SearchGUIFactory pFactory, Component pParent) {
		factory = pFactory;
		parentComponent = pParent;
	}

	/**
	 * F&uuml;gt die Tabs f&uuml;r die Suche nach Schlagnummer und FLIK hinzu.
	 * 
	 * @param dlg
	 * @param pBundeslandFLIKPrefix
	 * @throws IOException
	 */
	private void addTabsFLIKSchlagNrSearch(SearchDialog dlg, String pBundeslandFLIKPrefix) throws IOException {
		// searchItem serves as the tab title and as the base for the label and tip. For example,
		// "FLIK" gives the label "FLIK:" and the tip "Suche nach FLIK".
		String searchItem = "Schlagnummer";
		addTab(dlg, searchItem, factory.createSchlagNrPanel(genSearchLabelText(searchItem)));

		searchItem = "FLIK";
		addTab(dlg, searchItem, factory.createFLIKPanel(genSearchLabelText(searchItem), pBundeslandFLIKPrefix));
	}

	/**
	 * Beschriftung des Suchfelds.
	 * 
	 * @param pSearchFeature
	 * @return Beschriftung des Suchfelds
	 */
	static String genSearchLabelText(String pSearchFeature) {
		return pSearchFeature + ":";
	}

	/**
	 * Titel des Tabs.
	 * 
	 * @param pSearchFeature Suche nach einem 
	 * @return Titel des Tabs
	 */
	static String genTabTitle(String pSearchFeature) {
		return "Suche nach " + pSearchFeature;
	}

    /**
     * Erzeugt einen Dialog mit allen FLIK-Schlag-Tabs und einem zusätzlichen Tab mit der Flurstueck-Suche.
     * 
     * @param pBundeslandFLIKPrefix FLIKPrefix des Bundeslandes, oder null
     * 
     * @return the Suchdialog
     * @throws IOException
     */
    public SearchDialog createWithFlurstueckTab(String pBundeslandFLIKPrefix) throws IOException {
		// Tab order is Flurstück first, then Schlagnummer, then FLIK. A null prefix is passed
		// unchanged to the FLIK panel.
		SearchDialog dlg = factory.createDialog(parentComponent);

		String searchItem = "Flurst\u00fcck";
        addTab(dlg, searchItem, factory.createFlurstueckPanel(genSearchLabelText(searchItem)));

		addTabsFLIKSchlagNrSearch(dlg, pBundeslandFLIKPrefix);
		return dlg;
	}

	private void addTab(SearchDialog dlg, String searchItem, Component panel) {
		// The plain search item is the tab title, no icon is set, and genTabTitle supplies the
		// fourth argument.
		dlg.addTab(searchItem, null, panel, genTabTitle(searchItem));
	}
}
