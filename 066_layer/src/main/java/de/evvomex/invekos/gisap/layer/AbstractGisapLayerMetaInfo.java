/*
 * Base class for layer meta infos that can build a bounding-box filter over their own feature
 * source. It looks up the geometry attribute name from getFeatureSource() and passes it, with the
 * envelope, to the filter creator.
 */
package de.evvomex.invekos.gisap.layer;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.udig.layer.AbstractLayerMetaInfo;

import java.io.IOException;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.filter.Filter;

public abstract class AbstractGisapLayerMetaInfo extends AbstractLayerMetaInfo
{
	private FeatureFilterCreator filterCreator;
	private FeatureUtil featureUtil;

	/**
	 * Must run before createBboxFilter, because both collaborators stay null until this is called.
	 */
	public void injectDependencies(FeatureFilterCreator filterCreator, FeatureUtil featureUtil)
	{
		this.filterCreator = filterCreator;
		this.featureUtil = featureUtil;
	}

	protected Filter createBboxFilter(ReferencedEnvelope envelope) throws IOException
	{
		String geometryAttributeName = featureUtil.retrieveGeometryAttributeName(getFeatureSource());
		return filterCreator.createBboxFilter(geometryAttributeName, envelope);
	}
}
