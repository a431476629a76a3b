/* Stand-in for the uDig platform (not the real library): fits a box into a layer's scale limits. */
package org.locationtech.udig.project.internal.render.impl;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.render.ViewportModel;

public final class ScaleUtils {

	private ScaleUtils() {
	}

	/** Grows or shrinks the box around its centre so the map scale stays within the layer's min/max scale denominators. */
	public static ReferencedEnvelope fitToMinAndMax(ReferencedEnvelope bounds, ILayer layer) {
		if (!(layer instanceof Layer) || layer.getMap() == null) {
			return bounds;
		}
		Layer l = (Layer) layer;
		ViewportModel vm = l.getMapInternal().getViewportModelInternal();
		double width = vm.getDisplaySize().width;
		double scale = bounds.getWidth() / width / (0.0254 / 90);
		double factor = 1;
		if (!Double.isNaN(l.getMinScaleDenominator()) && scale < l.getMinScaleDenominator()) {
			factor = l.getMinScaleDenominator() / scale;
		} else if (!Double.isNaN(l.getMaxScaleDenominator()) && scale > l.getMaxScaleDenominator()) {
			factor = l.getMaxScaleDenominator() / scale;
		}
		if (factor == 1 || Double.isInfinite(factor)) {
			return bounds;
		}
		double w = bounds.getWidth() * factor / 2;
		double h = bounds.getHeight() * factor / 2;
		double cx = bounds.centre().x;
		double cy = bounds.centre().y;
		return new ReferencedEnvelope(cx - w, cx + w, cy - h, cy + h, bounds.getCoordinateReferenceSystem());
	}
}
