/*
 * Extends the JFace checkbox tree with an icon update looked up by uDig layer, and with wrappers
 * that set and read the check state of tree elements.
 */
package de.evvomex.invekos.gisap.ui.layertree;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.locationtech.udig.project.ILayer;

/**
 * Checkbox tree of the layer tree view; its elements are layer groups and InvekosLayers.
 */
public class InvekosCheckboxTreeViewer extends CheckboxTreeViewer {

	public InvekosCheckboxTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Shows the given icon at the tree item of the InvekosLayer that belongs to the uDig layer.
	 */
	public void updateImageDataForItem(ILayer udigLayer, Image image) {
		// Looks the InvekosLayer up in the LayerManager singleton, not in an injected instance.
		InvekosLayer invekosLayer = LayerManager.getInstance().getInvekosLayerByUdigLayer(udigLayer);
		Widget item = invekosLayer == null ? null : findItem(invekosLayer);
		// findItem may return null or a widget that is not a tree item; in either case no icon is
		// set.
		if (item instanceof TreeItem) {
			((TreeItem) item).setImage(image);
		}
	}

	/**
	 * Sets the checkbox of the element's tree item (no check-state event).
	 */
	public void setItemChecked(Object element, boolean checked) {
		// The result of setChecked, whether an item was found, is dropped.
		setChecked(element, checked);
	}

	/**
	 * The checkbox state of the element's tree item; false if the element has no item.
	 */
	public boolean getItemChecked(Object element) {
		return getChecked(element);
	}
}
