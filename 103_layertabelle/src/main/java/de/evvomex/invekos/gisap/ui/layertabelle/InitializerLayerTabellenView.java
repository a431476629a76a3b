/*
 * Builds the layer table for the layer currently selected in the layer tree. First it gives the
 * LayerImageProvider the tree's label provider, so the tab icons match the tree.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerImageProvider;
import de.evvomex.invekos.gisap.ui.layertree.views.InvekosLayersView;

import org.eclipse.jface.viewers.ContentViewer;
import org.locationtech.udig.project.ui.AdapterFactoryLabelProviderDecorator;

/**
 * Runs when a view of the group LayerTabellenView.GROUP_ID is created: builds the table of the
 * layer selected in the layer tree. The tab icon comes from the layer tree's label provider.
 */
public class InitializerLayerTabellenView implements Initializer {
	private final LayerTabellenViewInitializer layerTabellenViewInitializer;
	private final LayerImageProvider layerImageProvider;

	@Inject
	public InitializerLayerTabellenView(LayerTabellenViewInitializer layerTabellenViewInitializer,
			LayerImageProvider layerImageProvider) {
		this.layerTabellenViewInitializer = layerTabellenViewInitializer;
		this.layerImageProvider = layerImageProvider;
	}

	@Override
	public void initialize() throws Exception {
		// The layer tree viewer may not exist yet; then no label provider is set, but the table is
		// still built.
		if (InvekosLayersView.getViewer() != null) {
			// The cast expects the tree viewer to be a ContentViewer whose label provider is an
			// AdapterFactoryLabelProviderDecorator.
			layerImageProvider.setLabelProvider(
					(AdapterFactoryLabelProviderDecorator) ((ContentViewer) InvekosLayersView.getViewer()).getLabelProvider());
		}
		layerTabellenViewInitializer.initialize(InvekosLayersView.getSelectedLayer());
	}
}
