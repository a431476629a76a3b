/*
 * Finds parcels by combining up to four optional criteria into one AND filter over the injected
 * feature source: the Gemarkung chosen in the combo box, the parcel number, the numerator and the
 * denominator. Field names come from the ALK field-name provider by fixed IDs, and
 * FeatureFilterCreator builds each filter. The found features go to featureSelectZoom for
 * selection and zoom, and the hit count is posted to the panel on the event thread. setPanel must
 * be called before doSearch.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.search.gui.SearchPanelFlurstueck;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.filter.Filter;

public class SearchPanelFlurstueckController extends SearchPanelController {

	private static final Logger logger = Logger
			.getLogger(SearchPanelFlurstueckController.class);

	private SearchPanelFlurstueck panel;
	private final FieldNameProvider fieldNameProvider;
	private final FeatureFilterCreator filterCreator;
	private final FeatureFinder finder;
	private final DateTimeTool dateTimeTool;

	@Inject
	public SearchPanelFlurstueckController(
			@Assisted SimpleFeatureSource searchSource,
			@Assisted FeatureSelectZoom featureSelectZoom,
			FeatureFinder finder,
			@Named("ALKNameProvider") FieldNameProvider fieldNameProvider,
			FeatureFilterCreator filterCreator,
			DateTimeTool dateTimeTool) {
		super(searchSource, featureSelectZoom);
		this.finder = finder;
		this.fieldNameProvider = fieldNameProvider;
		this.filterCreator = filterCreator;
		this.dateTimeTool = dateTimeTool;
	}

	@Override
	public void doSearch() {
		SwingUtilities.invokeLater(this.panel::clearResultMessages);
		String code = getSelectedGemarkungCode();
		String flurstueckNummer = this.panel.getFlurstueckTextField().getText().trim();
		String flurstueckZaehler = this.panel.getZaehlerTextField().getText().trim();
		String flurstueckNenner = this.panel.getNennerTextField().getText().trim();

		List<Filter> searchFilters = new ArrayList<Filter>();

		// A criterion is added only when it is filled in. A field whose text equals its example
		// hint, ignoring case (for example "Bsp.: 012" for the number), counts as empty, so
		// leaving the hint in place adds no filter for it.
		if (!"".equals(code))
			searchFilters.add(this.filterCreator.createPropertyFilter(
					this.fieldNameProvider.getFieldNameByID("GMR"), code));

		if (!"".equals(flurstueckNummer)
				&& !flurstueckNummer.equalsIgnoreCase("Bsp.: 012"))
			searchFilters.add(this.filterCreator.createPropertyFilter(
					this.fieldNameProvider.getFieldNameByID("FLURNR"),
					flurstueckNummer));

		if (!"".equals(flurstueckZaehler)
				&& !flurstueckZaehler.equalsIgnoreCase("Bsp.: 00022"))
			searchFilters.add(this.filterCreator.createPropertyFilter(
					this.fieldNameProvider.getFieldNameByID("ZAEHLER"),
					flurstueckZaehler));

		if (!"".equals(flurstueckNenner)
				&& !flurstueckNenner.equalsIgnoreCase("Bsp.: 001"))
			searchFilters.add(this.filterCreator.createPropertyFilter(
					this.fieldNameProvider.getFieldNameByID("NENNER"),
					flurstueckNenner));

		SimpleFeatureCollection foundFeatures =
				this.finder.search(this.searchSource,
						this.filterCreator.createAndFilter(searchFilters));
		this.featureSelectZoom.selectAndZoomTo(foundFeatures);
		// The timer starts after selection and zoom, so the logged duration covers only the size()
		// call.
		long startTime = System.currentTimeMillis();
		int hitCount = foundFeatures.size();
		// hitCount is copied into an effectively final local so the lambda posted to the event
		// thread can capture it.
		SwingUtilities.invokeLater(() -> this.panel.showMessageHitCount(hitCount));
		logger.debug(new StringBuilder("Duration of foundFeatures.size() ").append(
				this.dateTimeTool.secondsPassedSince(startTime)).toString());
	}

	private String getSelectedGemarkungCode() {
		// Index -1 means no Gemarkung is selected; the empty string returned then makes doSearch
		// skip the GMR filter.
		int selectedIndex = this.panel.getComboBox().getSelectedIndex();
		if (selectedIndex == -1)
			return "";
		Gemarkung selectedGemarkung =
				this.panel.getComboBox().getItemAt(selectedIndex);
		return selectedGemarkung.getCode();
	}

	public void setPanel(SearchPanelFlurstueck pPanel) {
		this.panel = pPanel;
	}

}
