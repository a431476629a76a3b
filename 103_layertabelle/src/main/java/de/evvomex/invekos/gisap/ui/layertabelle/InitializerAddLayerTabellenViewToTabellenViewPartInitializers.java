/*
 * On initialize, registers the layer table initializer for LayerTabellenView.GROUP_ID. After that,
 * executing the initializer of any view ID connected to that group runs it, as
 * LayerTabellenViewTest shows. Both parts arrive by injection; this class only links them.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInitializers;

/**
 * Connects the group of the layer attribute tables to the initializer that fills them.
 */
public class InitializerAddLayerTabellenViewToTabellenViewPartInitializers implements Initializer {
	private final TabellenViewPartInitializers tabellenViewPartInitializers;
	private final InitializerLayerTabellenView initializerLayerTabellenView;

	@Inject
	public InitializerAddLayerTabellenViewToTabellenViewPartInitializers(
			TabellenViewPartInitializers tabellenViewPartInitializers,
			InitializerLayerTabellenView initializerLayerTabellenView) {
		this.tabellenViewPartInitializers = tabellenViewPartInitializers;
		this.initializerLayerTabellenView = initializerLayerTabellenView;
	}

	@Override
	public void initialize() throws Exception {
		tabellenViewPartInitializers.registerInitializerForGroupID(LayerTabellenView.GROUP_ID,
				initializerLayerTabellenView);
	}
}
