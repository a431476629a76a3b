/*
 * Declares one getter per named layer, each returning that layer's LayerMetaInfo. The other
 * methods return collections; the configured groups come as an untyped list.
 */
package de.evvomex.udig.layer;

import java.util.Collection;
import java.util.List;

/**
 * Gives access to the layers of the application's map by their role.
 */
public interface MapLayerProvider {

	/**
	 * The configured layer groups.
	 */
	List<?> getMapLayers();

	LayerMetaInfo getSchlagLayer();

	LayerMetaInfo getKorrekturLayer();

	LayerMetaInfo getALKLayer();

	LayerMetaInfo getAntragsflurstueckLayer();

	LayerMetaInfo getVorabkontrolleLayer();

	LayerMetaInfo getDglLayer();

	/**
	 * The layers valid in the application year.
	 */
	Collection<? extends LayerMetaInfo> getAntragsjahrLayers();

	/**
	 * The layers the user has chosen to snap to.
	 */
	Collection<LayerMetaInfo> getSnapLayerInfo();
}
