/*
 * Builds per-layer spatial indices of feature boundaries for snap layers, limited to a map
 * envelope, and stores each index on the layer's LayerMetaInfo. Visible snap layers get a fresh
 * STR-tree built from the features that Topology reports as intersecting the envelope, while
 * hidden ones have their index cleared. The two viewport entry points read scale and bounds from
 * ActiveViewportModel, build only below a fixed scale denominator, and log any exception instead
 * of throwing it. getInstance returns a statically injected instance.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.udig.ActiveViewportModel;
import de.evvomex.udig.layer.LayerMetaInfo;
import de.evvomex.udig.layer.MapLayerProvider;

import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.index.SpatialIndex;
import org.locationtech.jts.index.strtree.STRtree;
import org.locationtech.jts.linearref.LocationIndexedLine;
import org.opengis.feature.simple.SimpleFeature;

public class SnapLayerSpatialIndexCalculator
{
	private static final Logger logger = Logger.getLogger(SnapLayerSpatialIndexCalculator.class);
	/**
	 * The scale denominator must be strictly below this value: 1:5000 builds indices, while
	 * 1:10000 and anything above skip them.
	 */
	private static final double MAX_SCALE_FOR_INDEX_CALCULATION = 10000.0;
	
	@Inject
	private static SnapLayerSpatialIndexCalculator instance;
	
	public static SnapLayerSpatialIndexCalculator getInstance()
	{
		return instance;
	}
	
	private final Topology topology;
	private final MapLayerProvider mapLayerProvider;
	private final ActiveViewportModel activeViewportModel;
	
	@Inject
	public SnapLayerSpatialIndexCalculator(Topology topology, MapLayerProvider mapLayerProvider, ActiveViewportModel activeViewportModel)
	{
		this.topology = topology;
		this.mapLayerProvider = mapLayerProvider;
		this.activeViewportModel = activeViewportModel;
	}

	public void calculateIndicesForSnapLayers(ReferencedEnvelope envelope) throws IOException
	{
		Long startTime = System.currentTimeMillis();
		for (LayerMetaInfo layerInfo : mapLayerProvider.getSnapLayerInfo())
		{
			if (layerInfo.isUdigLayerVisible())
			{
				createIndexForLayerInEnvelope(envelope, layerInfo);
			}
			else
			{
				// Drops any index built for an earlier envelope, so a hidden layer never keeps a
				// tree for an area it no longer reflects.
				layerInfo.setIndex(null);
			}
		}
		
		logger.info("Duration calculateIndicesForSnapLayers in ms: "+(System.currentTimeMillis()-startTime));
	}

	public void createIndexForLayerInEnvelope(ReferencedEnvelope envelope, LayerMetaInfo layerInfo) throws IOException
	{
		long startTimeIntersect = System.currentTimeMillis();
		// Topology keeps only features whose intersection with the envelope polygon has an area
		// strictly above 0, so features that just touch the envelope or have no area of their own
		// are not indexed.
		Collection<SimpleFeature> featuresInEnvelope = topology.getIntersectingFeatures(layerInfo.getFeatureSource(), envelope);
		logger.debug("Duration bbox intersect "+layerInfo.getName()+": "+(System.currentTimeMillis()-startTimeIntersect));
		createAndSetLayerIndex(layerInfo, featuresInEnvelope);
	}

	private void createAndSetLayerIndex(LayerMetaInfo layerInfo, Collection<SimpleFeature> features)
	{
		long startTime = System.currentTimeMillis();
		// A new tree is built on each call and replaces the layer's previous index as a whole,
		// rather than updating it.
		SpatialIndex index = new STRtree();
		
		for (SimpleFeature simpleFeature : features)
		{
			Geometry geom = (Geometry) simpleFeature.getDefaultGeometry();
			if (geom!=null)
			{
				Envelope env = geom.getEnvelopeInternal();
				// Empty geometries have a null envelope and cannot be placed in the tree, so they
				// are skipped.
				if (!env.isNull())
				{
					// Entries are keyed by the feature envelope, but the stored item wraps the
					// geometry's boundary, so a query by area returns boundary lines on which
					// locations can be computed.
					index.insert(env, new LocationIndexedLine(geom.getBoundary()));
				}
			}
		}
		
		layerInfo.setIndex(index);
		
		logger.debug("index bauen für layer: "+layerInfo.getName()+" ("+features.size()+" Features) zeit in ms: "+(System.currentTimeMillis()-startTime));
		return;
	}

	public void calculateIndicesForSnapLayersForCurrentViewportBounds()
	{
		try
		{
			// For example, a viewport at 1:2500 passes and all snap layers are rebuilt for the
			// current bounds.
			if (activeViewportModel.getScaleDenominator() < MAX_SCALE_FOR_INDEX_CALCULATION)
			{
				calculateIndicesForSnapLayers(activeViewportModel.getBounds());
			}
			else
			{
				logger.debug("Keine Indexberechnung, weil Maßstab zu groß!");
			}
		}
		catch (Exception e)
		{
			logger.error("Nix Index-Berechnung",e);
		}
	}

	public void calculateIndexForLayerForCurrentViewportBounds(LayerMetaInfo layerInfo)
	{
		try
		{
			if (activeViewportModel.getScaleDenominator() < MAX_SCALE_FOR_INDEX_CALCULATION)
			{
				// Unlike calculateIndicesForSnapLayers, this does not check the layer's visibility
				// and builds the index either way.
				createIndexForLayerInEnvelope(activeViewportModel.getBounds(), layerInfo);
			}
			
		}
		catch (Exception e)
		{
			logger.error("Nix Index-Berechnung",e);
		}
	}
}
