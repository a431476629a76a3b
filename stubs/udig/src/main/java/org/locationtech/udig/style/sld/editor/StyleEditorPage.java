/* Stand-in for the uDig platform (not the real library): a page of the style editor dialog; edits the style of the selected layer. */
package org.locationtech.udig.style.sld.editor;

import org.eclipse.jface.dialogs.DialogPage;
import org.geotools.styling.StyledLayerDescriptor;
import org.locationtech.udig.project.internal.Layer;

public abstract class StyleEditorPage extends DialogPage {

	public static final String STYLE_ID = "org.locationtech.udig.style.sld"; //$NON-NLS-1$

	private Layer selectedLayer;
	private StyledLayerDescriptor sld;

	public void setSelectedLayer(Layer layer) {
		this.selectedLayer = layer;
		Object style = layer.getStyleBlackboard().get(STYLE_ID);
		if (style instanceof StyledLayerDescriptor) {
			sld = (StyledLayerDescriptor) style;
		}
	}

	public Layer getSelectedLayer() {
		return selectedLayer;
	}

	public StyledLayerDescriptor getSLD() {
		return sld;
	}

	/** Puts the edited style into the layer's style blackboard and redraws the layer. */
	public void applyStyle() {
		if (selectedLayer != null && sld != null) {
			selectedLayer.getStyleBlackboard().put(STYLE_ID, sld);
			selectedLayer.refresh(null);
		}
	}

	public boolean performOk() {
		return performApply();
	}

	public abstract boolean performApply();
}
