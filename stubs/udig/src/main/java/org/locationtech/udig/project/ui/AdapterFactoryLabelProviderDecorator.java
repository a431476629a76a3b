/* Stand-in for the uDig platform (not the real library): labels map model objects (layer name and colour swatch) for viewers. */
package org.locationtech.udig.project.ui;

import java.util.HashMap;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.internal.Layer;

public class AdapterFactoryLabelProviderDecorator extends LabelProvider {

	private final java.util.Map<Object, Image> images = new HashMap<>();

	/**
	 * Both arguments are ignored in this stub, so text and images come only from a Layer's name
	 * and default colour. The uDig class takes its labels and images from the given adapter
	 * factory.
	 */
	public AdapterFactoryLabelProviderDecorator(AdapterFactory factory, Viewer viewer) {
	}

	@Override
	public String getText(Object element) {
		return element instanceof Layer ? ((Layer) element).getName() : String.valueOf(element);
	}

	@Override
	public Image getImage(Object element) {
		if (!(element instanceof Layer)) {
			return null;
		}
		return images.computeIfAbsent(element, e -> {
			java.awt.Color c = ((Layer) e).getDefaultColor();
			Display d = Display.getCurrent();
			Image image = new Image(d, 16, 16);
			GC gc = new GC(image);
			org.eclipse.swt.graphics.Color swt = new org.eclipse.swt.graphics.Color(d, new RGB(c.getRed(), c.getGreen(), c.getBlue()));
			gc.setBackground(swt);
			gc.fillRectangle(2, 2, 12, 12);
			gc.dispose();
			return image;
		});
	}

	@Override
	public void dispose() {
		images.values().forEach(Image::dispose);
		images.clear();
		super.dispose();
	}
}
