/*
 * Implements the uDig-related parts of LayerMetaInfo over a protected uDig layer that subclasses
 * assign, and keeps the spatial index in a plain field; ID, name and feature source stay abstract.
 */
package de.evvomex.udig.layer;

import javax.xml.bind.annotation.XmlTransient;

import org.locationtech.jts.index.SpatialIndex;
import org.locationtech.udig.project.ILayerListener;
import org.locationtech.udig.project.internal.Layer;

/**
 * LayerMetaInfo backed by a uDig layer, which subclasses set.
 */
public abstract class AbstractLayerMetaInfo implements LayerMetaInfo {

	/**
	 * Null until a subclass sets it. Every query checks for null, so a layer that is not on the
	 * map reads as hidden and drops listeners.
	 */
	protected Layer udigLayer;

	private SpatialIndex index;

	public Layer getUdigLayer() {
		return udigLayer;
	}

	@Override
	public boolean hasUdigLayer() {
		return udigLayer != null;
	}

	@Override
	public boolean isUdigLayerVisible() {
		return udigLayer != null && udigLayer.isVisible();
	}

	@Override
	public void addUdigLayerListener(ILayerListener listener) {
		if (udigLayer != null) {
			udigLayer.addListener(listener);
		}
	}

	@Override
	@XmlTransient
	public SpatialIndex getIndex() {
		return index;
	}

	@Override
	public void setIndex(SpatialIndex index) {
		this.index = index;
	}
}
