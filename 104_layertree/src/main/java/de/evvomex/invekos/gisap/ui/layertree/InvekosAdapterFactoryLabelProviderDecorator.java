/*
 * Overrides text and image per element type and leaves every other element to the uDig superclass.
 * The icon of an InvekosLayer is fetched from the LayerImageProvider on each call.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerGroup;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.locationtech.udig.project.ui.AdapterFactoryLabelProviderDecorator;

/**
 * uDig's layer label provider for the layer tree: groups and InvekosLayers are shown by name,
 * layers with the icon from the LayerImageProvider; other elements as uDig shows them.
 */
public class InvekosAdapterFactoryLabelProviderDecorator extends AdapterFactoryLabelProviderDecorator {

	/**
	 * Supplies the icons of InvekosLayers; set once in the constructor.
	 */
	private final LayerImageProvider layerImageProvider;

	public InvekosAdapterFactoryLabelProviderDecorator(AdapterFactory adapterFactory, Viewer viewer,
			LayerImageProvider layerImageProvider) {
		super(adapterFactory, viewer);
		this.layerImageProvider = layerImageProvider;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof InvekosLayer) {
			return ((InvekosLayer) element).getName();
		}
		if (element instanceof LayerGroup) {
			return ((LayerGroup) element).getName();
		}
		return super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof InvekosLayer) {
			return layerImageProvider.retrieveImage((InvekosLayer) element);
		}
		if (element instanceof LayerGroup) {
			// A group gets no icon at all.
			return null;
		}
		return super.getImage(element);
	}
}
