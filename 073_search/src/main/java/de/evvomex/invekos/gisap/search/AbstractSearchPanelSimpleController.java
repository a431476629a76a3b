/*
 * Runs a one-field attribute search for a search panel: doSimpleSearch reads the panel text,
 * prepareSimpleSearch checks that a feature source exists and the text is non-empty, the shared
 * FeatureFinder queries by attribute, and handleSearchResults selects and zooms to a hit. Panel
 * messages and dialogs are posted to the Swing event thread with invokeLater, so they appear after
 * the current call has moved on. The finder keeps the search text as its own state, so it is set
 * immediately before every query.
 */
package de.evvomex.invekos.gisap.search;

import de.evvomex.invekos.gisap.search.gui.SearchPanel;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Diese Klasse stellt die Erzeugung der Suchfunktion zur Verfügung
 *  
 */
public abstract class AbstractSearchPanelSimpleController extends SearchPanelController {

	
	/**
	 * Receives the search text through setSearchItem and keeps it between calls, so each search
	 * must set it first.
	 */
	protected FeatureFinder finder;

	/**
	 * @param searchSource
	 *            Mostly a SimpleFeatureStore (subclass of
	 *            SimpleFeatureSource).
	 * @param featureSelectZoom 
	 * @param pFinder 
	 */
	public AbstractSearchPanelSimpleController(SimpleFeatureSource searchSource, FeatureSelectZoom featureSelectZoom, FeatureFinder pFinder) {
		super(searchSource, featureSelectZoom);
		finder = pFinder;
	}

	/**
	 * Returns true only when validation passed and at least one feature was found. For example,
	 * empty text gives false and no query is run.
	 */
	protected boolean doSimpleSearch(SearchPanel pPanel, String pSearchAttributeName,
		String pKartenThemaName) {
		String searchItem = pPanel.getSearchText();
		boolean result;
		if (prepareSimpleSearch(pPanel, pSearchAttributeName, pKartenThemaName,
			searchItem)) {
			// search(source, attribute) builds its property filter from this stored text, so this
			// call must come first.
			finder.setSearchItem(searchItem);
			SimpleFeatureCollection foundFeatures = finder.search(searchSource, pSearchAttributeName);
			result = handleSearchResults(foundFeatures, pPanel);
		} else{
			result = false;
		}

		return result;
	}

	protected final boolean prepareSimpleSearch(SearchPanel pPanel,
			String pSearchAttributeName, String pKartenThemaName,
			String searchItem) {
		boolean result;
		// Clearing is queued before any dialog or result message queued later in the same call, so
		// on the event thread the old messages go first.
		SwingUtilities.invokeLater(pPanel::clearResultMessages);
		if (searchSource != null) {
			// Only null and the empty string are rejected; text made only of spaces passes and is
			// searched.
			if (searchItem != null && !searchItem.equals("")) {
				result = true;
			} else{
				result = false;
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(pPanel,
						"Bitte geben sie einen Wert nach\ndem gesucht werden soll ein.",
						"Leeres Suchfeld",
						JOptionPane.INFORMATION_MESSAGE));;
			}
		} else {
			// The map-theme name is used only in this message; no query runs without a source.
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(
					pPanel,
					"Ein Kartenthema mit " + pKartenThemaName
							+ "\nwurde nicht gefunden!", "Keine "
							+ pKartenThemaName, JOptionPane.INFORMATION_MESSAGE));
			result = false;
		}
		return result;
	}

	/**
	 * Only the first feature returned by the iterator is selected and zoomed to, even when several
	 * match; selection runs on the calling thread while the success message is queued.
	 */
	protected final boolean handleSearchResults(SimpleFeatureCollection foundFeatures, SearchPanel pPanel) {
		boolean hasSearchResults;
		if (foundFeatures.size() > 0) {
			hasSearchResults = true;
			SwingUtilities.invokeLater(pPanel::showMessageSuccess);
			SimpleFeatureIterator featureIterator = foundFeatures.features();
			try {
				SimpleFeature foundFeature = featureIterator.next();
				// selektieren an sich hei&szlig;t auch die abgew&auml;hlten Elemente deselektieren
				featureSelectZoom.selectAndZoomTo(foundFeature);
			} finally {
				// Closing in finally releases the iterator even when selecting or zooming throws.
				featureIterator.close();
			}
		} else {
			hasSearchResults = false;
			SwingUtilities.invokeLater(pPanel::showMessageInVain);
		}
		return hasSearchResults;
	}
}
