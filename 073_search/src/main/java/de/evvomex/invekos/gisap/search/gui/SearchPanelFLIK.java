package de.evvomex.invekos.gisap.search.gui;

import de.evvomex.invekos.gisap.search.SearchPanelFLIKController;

public class SearchPanelFLIK extends SearchPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Legt das Suchpanel an und belegt das Suchfeld mit dem FLIK-Praefix des
	 * Bundeslandes vor.
	 */
	public SearchPanelFLIK(SearchPanelFLIKController pController, String searchLabel
			, String pBundeslandFLIKPrefix) {
		super(pController, searchLabel);
		// The prefix counts toward the 16 FLIK characters. The caret after it lets the user type
		// the rest directly.
		this.searchTextField.setText(pBundeslandFLIKPrefix);
		this.searchTextField.setCaretPosition(pBundeslandFLIKPrefix.length());
	}

}
