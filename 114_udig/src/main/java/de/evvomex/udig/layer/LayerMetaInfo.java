/*
 * Declares what map code asks of one layer: its identity, its feature source, whether a uDig layer
 * exists and is visible, and a spatial index that can be set; AbstractLayerMetaInfo implements the
 * uDig and index parts.
 */
package de.evvomex.udig.layer;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.index.SpatialIndex;
import org.locationtech.udig.project.ILayerListener;

/**
 * What the application knows about a map layer beyond uDig: its ID and name, its feature source,
 * its uDig layer (if it is on the map) and a spatial index of its features for snapping.
 */
public interface LayerMetaInfo {

	String getId();

	String getName();

	SimpleFeatureSource getFeatureSource() throws IOException;

	boolean hasUdigLayer();

	/**
	 * As AbstractLayerMetaInfo implements it, this is also false when there is no uDig layer.
	 */
	boolean isUdigLayerVisible();

	/**
	 * Listens to the uDig layer; does nothing if there is none.
	 */
	void addUdigLayerListener(ILayerListener listener);

	/**
	 * The index of the features in the current view, or null to drop it.
	 */
	void setIndex(SpatialIndex index);

	/** The spatial index that snapping on this layer searches. */
	SpatialIndex getIndex();
}
