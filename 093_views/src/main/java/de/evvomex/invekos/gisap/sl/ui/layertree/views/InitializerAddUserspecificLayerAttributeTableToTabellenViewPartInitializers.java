/*
 * Hooks the user-specific layers' attribute table into the attribute table views. On initialize it
 * registers the injected InitializerUserspecificLayersTabellenView under a fixed group ID in the
 * TabellenViewPartInitializers registry.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInitializers;

public class InitializerAddUserspecificLayerAttributeTableToTabellenViewPartInitializers implements Initializer {
	private final TabellenViewPartInitializers tabellenViewPartInitializers;
	private final InitializerUserspecificLayersTabellenView initializerLayerTabellenView;
	
	@Inject
	public InitializerAddUserspecificLayerAttributeTableToTabellenViewPartInitializers(
			TabellenViewPartInitializers tabellenViewPartInitializers,
			InitializerUserspecificLayersTabellenView initializerLayerTabellenView) {
		this.tabellenViewPartInitializers = tabellenViewPartInitializers;
		this.initializerLayerTabellenView = initializerLayerTabellenView;
	}

	
	
	@Override
	public void initialize() throws Exception {
		// InitializerUserspecificLayersTabellenView passes this same literal string as its
		// alternative view ID, so any change here has to be made there too.
		tabellenViewPartInitializers.registerInitializerForGroupID("de.evvomex.invekos.gisap.sl.ui.layertree.views.UserSpecificLayersView.AttributeTableView", initializerLayerTabellenView);
	}

}
