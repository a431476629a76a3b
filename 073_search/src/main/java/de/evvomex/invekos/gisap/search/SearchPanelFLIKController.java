/*
 * Runs a FLIK lookup against up to four map layers in a fixed order and stops at the first layer
 * where a hit is reported. doSearch first validates the text from the panel. Then, for each layer
 * that is present, searchAreas points the shared featureSelectZoom and searchSource at that layer
 * and delegates to the inherited doSimpleSearch. setPanel must be called before doSearch, since
 * both methods read the panel.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.search.gui.SearchPanelFLIK;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.internal.Layer;

public class SearchPanelFLIKController extends AbstractSearchPanelSimpleController {

	/**
	 * Input must have exactly this length and is not trimmed: a 15-character entry shows the
	 * message ending "Sie haben 15 eingegeben." and no search runs.
	 */
	private static final int FLIK_LENGTH = 16;
	private static final String FLIK_FIELD_NAME = "FLIK";

	private SearchPanelFLIK panel;
	private final LayerManager layerManager;

	@Inject
	public SearchPanelFLIKController(LayerManager layerManager,
			@Assisted FeatureSelectZoom featureSelectZoom, FeatureFinder finder) {
		// No feature source is known yet; searchAreas assigns searchSource for each layer before
		// that layer is searched.
		super(null, featureSelectZoom, finder);
		this.layerManager = layerManager;
	}

	@Override
	public void doSearch() throws IOException {
		SwingUtilities.invokeLater(panel::clearResultMessages);
		String searchItem = panel.getSearchText();
		if ("".equals(searchItem)) {
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(panel,
					"Bitte geben sie einen Wert nach\n"
							+ "dem gesucht werden soll ein.",
					"Leeres Suchfeld",
					JOptionPane.INFORMATION_MESSAGE));
			return;
		}

		if (searchItem.length() != FLIK_LENGTH) {
			String message = new StringBuilder(
					"Eine FLIK besteht immer aus ")
					.append(FLIK_LENGTH).append(" Zeichen. Sie haben ")
					.append(searchItem.length())
					.append(" eingegeben.\n")
					.append("Korrigieren Sie Ihre Eingabe und versuchen Sie es erneut.")
					.toString();
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(panel, message,
					"Ung\u00fcltige Eingabe", JOptionPane.INFORMATION_MESSAGE));
			return;
		}

		// Die weiteren Layer werden nur durchsucht, wenn ein Schlag-Layer vorhanden ist
		// und die Suche darin nichts gefunden hat.
		if (this.layerManager.getSchlagLayer() != null) {
			// A true result from searchAreas ends the search. The order is Schlag, Fremdschlag,
			// ReferenzSchlag, then ALK, and each optional layer is skipped when its getter returns
			// null.
			if (this.searchAreas(layerManager.getSchlagLayer(), FLIK_FIELD_NAME))
				return;
			if (this.layerManager.getFremdschlagLayer() != null)
				if (this.searchAreas(layerManager.getFremdschlagLayer(), FLIK_FIELD_NAME))
					return;
			if (this.layerManager.getReferenzSchlagLayer() != null)
				if (this.searchAreas(layerManager.getReferenzSchlagLayer(), FLIK_FIELD_NAME))
					return;
			if (this.layerManager.getALKLayer() != null)
				if (this.searchAreas(layerManager.getALKLayer(), FLIK_FIELD_NAME))
					return;
		}
	}

	private boolean searchAreas(InvekosLayer layer, String strField) throws IOException {
		// Both featureSelectZoom and searchSource are overwritten here, so after each call they
		// point at the last layer searched.
		this.featureSelectZoom.setLayer(layer);
		Layer schlaglayer = layer.getUdigLayer();
		this.searchSource = schlaglayer
				.getResource(SimpleFeatureSource.class, null);
		return this.doSimpleSearch(this.panel, strField, layer.getName());
	}

	public void setPanel(SearchPanelFLIK pPanel) {
		this.panel = pPanel;
	}

}
