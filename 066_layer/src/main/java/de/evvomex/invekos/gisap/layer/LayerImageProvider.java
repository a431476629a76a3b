/*
 * Singleton wrapper that hands out layer images and registers label listeners through a uDig label
 * provider supplied at runtime.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Singleton;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ui.AdapterFactoryLabelProviderDecorator;

@Singleton
public class LayerImageProvider {

	/**
	 * Must be set through setLabelProvider before any other method is called; the other methods
	 * use it without a null check.
	 */
	private AdapterFactoryLabelProviderDecorator labelProvider;

	public void setLabelProvider(AdapterFactoryLabelProviderDecorator labelProvider) {
		this.labelProvider = labelProvider;
	}
	
	public Image getImage(ILayer layer) {
		return labelProvider.getImage(layer);
	}
	
	public void addLabelProviderListener(ILabelProviderListener listener) {
		labelProvider.addListener(listener);
	}
	
	public void removeLabelProviderListener(ILabelProviderListener listener) {
		labelProvider.removeListener(listener);
	}
}
