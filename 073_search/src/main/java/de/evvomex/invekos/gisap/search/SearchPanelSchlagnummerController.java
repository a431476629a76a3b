/*
 * Looks up Schlag features by their Schlag number. The trimmed panel text goes to the finder,
 * which searches the injected source on the attribute named by the domain mapper. The hit count is
 * always posted to the panel, but selection and zoom run only when there is at least one hit.
 * setPanel must be called before doSearch.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.search.gui.SearchPanelSchlagnummer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;

public class SearchPanelSchlagnummerController extends SearchPanelController {

	private SearchPanelSchlagnummer panel;
	private final FeatureFinder finder;
	private final SchlagDomainAttributeMapper schlagDomainAttributeMapper;

	@Inject
	public SearchPanelSchlagnummerController(
			@Assisted SimpleFeatureSource searchSource,
			@Assisted FeatureSelectZoom featureSelectZoom,
			FeatureFinder finder,
			SchlagDomainAttributeMapper schlagDomainAttributeMapper) {
		super(searchSource, featureSelectZoom);
		this.finder = finder;
		this.schlagDomainAttributeMapper = schlagDomainAttributeMapper;
	}

	@Override
	public void doSearch() {
		SwingUtilities.invokeLater(this.panel::clearResultMessages);
		String searchItem = this.panel.getSearchText().trim();
		// Input made only of whitespace counts as empty because of the trim, and shows a hint
		// dialog instead of searching.
		if ("".equals(searchItem)) {
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(
					this.panel,
					"Bitte geben sie einen Wert nach\n"
							+ "dem gesucht werden soll ein.",
					"Leeres Suchfeld",
					JOptionPane.INFORMATION_MESSAGE));
			return;
		}
		// The finder keeps the search term as state, so it must be set before search is called.
		this.finder.setSearchItem(searchItem);
		SimpleFeatureCollection foundFeatures =
				this.finder.search(this.searchSource,
						this.schlagDomainAttributeMapper.getSchlagNummerAttribute());

		int hitCount = foundFeatures.size();

		SwingUtilities.invokeLater(() -> this.panel.showMessageHitCount(hitCount));
		if (hitCount > 0)
			this.featureSelectZoom.selectAndZoomTo(foundFeatures);
	}

	public void setPanel(SearchPanelSchlagnummer pPanel) {
		this.panel = pPanel;
	}

}
