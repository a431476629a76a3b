/*
 * Tells whether the first axis of a coordinate reference system points north. For layers the
 * answer is true only when the layer URL is also recognised as WFS; for feature sources the axis
 * alone decides.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.catalog.internal.wfs.WFSServiceExtension;
import org.locationtech.udig.project.ILayer;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class CRSInfo
{
	private final LayerManager layerManager;

	@Inject
	public CRSInfo(LayerManager layerManager)
	{
		this.layerManager = layerManager;
	}

	public boolean isWFSLayerWithLatLonAxisOrder(ILayer layer) throws IOException
	{
		// The CRS is read even when the URL is not WFS, so a layer whose CRS cannot be read fails
		// here regardless of its URL.
		final boolean hasLayerWFSUrl = WFSServiceExtension.isWFS(layerManager.retrieveLayerURL(layer));
		final String firstAxisOfLayer = getNameOfAxis0(layer.getCRS());

		if (hasLayerWFSUrl && isNorthAxis(firstAxisOfLayer))
		{
			return true;
		}

		return false;
	}

	private String getNameOfAxis0(CoordinateReferenceSystem crs)
	{
		// Only axis 0 is inspected, using the name of its direction constant, for example NORTH or
		// EAST.
		return crs.getCoordinateSystem().getAxis(0).getDirection().name();
	}

	private boolean isNorthAxis(final String axisName)
	{
		return "NORTH".equals(axisName);
	}

	/**
	 * There is no WFS check here, so any source whose CRS lists north first yields true.
	 */
	public boolean isFeatureSourceWithLatLonAxisOrder(SimpleFeatureSource featureSource)
	{
		final String firstAxisOfFeatureSource = getNameOfAxis0(featureSource.getInfo().getCRS());

		return isNorthAxis(firstAxisOfFeatureSource);
	}
}
