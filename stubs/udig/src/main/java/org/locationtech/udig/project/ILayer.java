/* Stand-in for the uDig platform (not the real library): a layer of a map; it hands out its GeoTools resources. */
package org.locationtech.udig.project;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.geotools.data.Query;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.internal.StyleBlackboard;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;

public interface ILayer extends Comparable<ILayer> {

	int DONE = 0;

	String getName();

	URL getID();

	boolean isVisible();

	int getZorder();

	int getStatus();

	String getStatusMessage();

	IMap getMap();

	IGeoResource getGeoResource();

	List<IGeoResource> getGeoResources();

	<T> IGeoResource findGeoResource(Class<T> resourceType);

	<E> E getResource(Class<E> resourceType, IProgressMonitor monitor) throws IOException;

	<T> boolean hasResource(Class<T> resourceType);

	<T> boolean isType(Class<T> resourceType);

	Filter getFilter();

	Query getQuery(boolean selection);

	SimpleFeatureType getSchema();

	boolean getInteraction(Interaction interaction);

	CoordinateReferenceSystem getCRS();

	IBlackboard getBlackboard();

	IBlackboard getProperties();

	StyleBlackboard getStyleBlackboard();

	ImageDescriptor getIcon();

	ReferencedEnvelope getBounds(IProgressMonitor monitor, CoordinateReferenceSystem crs);

	Filter createBBoxFilter(Envelope boundingBox, IProgressMonitor monitor);

	MathTransform layerToMapTransform() throws IOException;

	MathTransform mapToLayerTransform() throws IOException;

	void refresh(Envelope bounds);

	void addListener(ILayerListener listener);

	void removeListener(ILayerListener listener);
}
