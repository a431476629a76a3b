/*
 * Singleton map from string IDs to feature sources. A null source is rejected with a warning, a
 * repeated ID replaces the earlier entry, and a lookup of an unknown ID returns null.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;

@Singleton
public class FeatureSourceCache
{
	private static final Logger logger = Logger.getLogger(FeatureSourceCache.class);
	private final Map<String, SimpleFeatureSource> featureSourceMap = new HashMap<String, SimpleFeatureSource>();

	/**
	 * The null check keeps null values out of the map, so a null from getFeatureSource can only
	 * mean an unknown ID.
	 */
	public void addFeatureSource(String featureSourceId, SimpleFeatureSource featureSource)
	{
		if (featureSource != null)
		{
			logger.debug("Adding featureSource: ID=" + featureSourceId + " class="
					+ featureSourceId.getClass() + " instance=" + featureSource);
			featureSourceMap.put(featureSourceId, featureSource);
		}
		else
		{
			logger.warn("Tried to add a null featureSource for ID=" + featureSourceId);
		}
	}

	public SimpleFeatureSource getFeatureSource(String featureSourceId)
	{
		return featureSourceMap.get(featureSourceId);
	}
}
