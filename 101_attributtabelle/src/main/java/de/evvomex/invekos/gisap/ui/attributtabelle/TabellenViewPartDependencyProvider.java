/*
 * Holds what an attribute table view needs. Title and layer image provider are set by the
 * initializer, and subclasses inject everything into the view.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.layer.LayerImageProvider;

public abstract class TabellenViewPartDependencyProvider {

	private String title;
	private LayerImageProvider layerImageProvider;

	public abstract void injectDependenciesInView(TabellenViewPart viewPart);

	public void setViewTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Null until setViewTitle has been called.
	 */
	protected String getTitle() {
		return  title;
	}

	public void setLayerImageProvider(LayerImageProvider layerImageProvider) {
		this.layerImageProvider = layerImageProvider;
	}

	protected LayerImageProvider getLayerImageProvider() {
		return layerImageProvider;
	}
	
}
