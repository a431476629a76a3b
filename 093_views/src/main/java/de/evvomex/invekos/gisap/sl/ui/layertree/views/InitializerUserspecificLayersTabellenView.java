/*
 * Sets up the attribute table for the layer currently selected in UserSpecificLayersView. It reads
 * that selection, converts it to an InvekosLayer via LayerManager, and passes it to
 * LayerTabellenViewInitializer under the view's attribute-table ID.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.layertabelle.LayerTabellenViewInitializer;

public class InitializerUserspecificLayersTabellenView implements Initializer {
	private final LayerTabellenViewInitializer layerTabellenViewInitializer;
	private final LayerManager layerManager;

	
	@Inject
	public InitializerUserspecificLayersTabellenView(
			LayerTabellenViewInitializer layerTabellenViewInitializer,
			LayerManager layerManager) {
		super();
		this.layerTabellenViewInitializer = layerTabellenViewInitializer;
		this.layerManager = layerManager;
	}



	@Override
	public void initialize() throws Exception {
		// The selection is read each time initialize is called, not at construction, so every call
		// uses the view's current selection.
		InvekosLayer invekosLayer = layerManager.toInvekosLayer(UserSpecificLayersView.retrieveSelectedLayer());
		layerTabellenViewInitializer.initializeForAlternativeViewID(invekosLayer, "de.evvomex.invekos.gisap.sl.ui.layertree.views.UserSpecificLayersView.AttributeTableView");
	}
}
