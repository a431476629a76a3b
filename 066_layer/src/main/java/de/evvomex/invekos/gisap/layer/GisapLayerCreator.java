package de.evvomex.invekos.gisap.layer;

import org.locationtech.udig.project.internal.Layer;

/**
 * Ermöglicht die Erzeugung von GisapLayern aus udig-Layern.
 */
public interface GisapLayerCreator
{
	/**
	 * Wraps a uDig layer as the meta info type used throughout this package.
	 */
	public UdigLayerAsLayerMetaInfo createUdigLayerMetaInfo(Layer udigLayer);
}
