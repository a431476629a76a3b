/*
 * Builds the compound view ID for a layer from a base ID, by default LayerTabellenView.ID, and the
 * layer's ID.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.ui.util.ViewPartID;

/**
 * Definiert die View-ID in Abhaengigkeit des uebergebenen Layers.
 */
public class LayerTabellenViewID {
	private final ViewPartID viewPartID;
	/**
	 * Can change after construction through changeTabellenViewID, so later calls on the same
	 * instance use the new base.
	 */
	private String tabellenViewID;

	@Inject
	public LayerTabellenViewID(ViewPartID viewPartID) {
		tabellenViewID = LayerTabellenView.ID;
		this.viewPartID = viewPartID;
	}

	/**
	 * Liefert fuer den uebergebenen Layer die View-ID.
	 */
	public String getViewIDForLayer(InvekosLayer layer) {
		// For a layer ID "Feld 1:a", the secondary part becomes "Feld_1_a" before ViewPartID
		// combines it with the base ID.
		return viewPartID.calculateCompoundViewID(tabellenViewID, replaceUnallowedCharacters(layer.getId()));
	}

	private String replaceUnallowedCharacters(String secondaryViewID) {
		String changedViewID = secondaryViewID;
		// replaceAll takes a regular expression, but a space and a colon are matched literally
		// here.
		changedViewID = changedViewID.replaceAll(" ", "_");
		changedViewID = changedViewID.replaceAll(":", "_");
		return changedViewID;
	}

	/**
	 * Only affects later calls to getViewIDForLayer on this instance.
	 */
	public void changeTabellenViewID(String tabellenViewID) {
		this.tabellenViewID = tabellenViewID;
	}

}
