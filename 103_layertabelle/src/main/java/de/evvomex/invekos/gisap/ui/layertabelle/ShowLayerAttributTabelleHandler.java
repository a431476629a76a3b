/*
 * Shows the attribute table for the layer selected in the layer tree, using LayerTabellenView's
 * base and group IDs.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.layertree.views.InvekosLayersView;

public class ShowLayerAttributTabelleHandler extends AbstracShowLayerAttributTabelleHandler {

	@Override
	public boolean isEnabled() {
		// Enabled only for a selected layer that is neither editable nor a Schlag layer according
		// to LayerManager.
		InvekosLayer selectedLayer = InvekosLayersView.getSelectedLayer();
		return selectedLayer != null && !selectedLayer.isEditable()
				&& !LayerManager.getInstance().isSchlagLayer(selectedLayer);
	}

	@Override
	protected String calculateViewIDForLayer(InvekosLayer selectedLayer) {
		// Gets a LayerTabellenViewID from the injector for each call and builds the compound ID
		// from its base ID.
		return LayerTabellenFactory.getInstance().createLayerTabellenViewID().getViewIDForLayer(selectedLayer);
	}

	@Override
	protected InvekosLayer retrieveSelectedLayer() {
		return InvekosLayersView.getSelectedLayer();
	}

	@Override
	protected String getLayerTabellenViewGroupID() {
		return LayerTabellenView.GROUP_ID;
	}

	@Override
	protected String getLayerTabellenViewID() {
		return LayerTabellenView.ID;
	}
}
