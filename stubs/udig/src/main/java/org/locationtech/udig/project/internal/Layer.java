/* Stand-in for the uDig platform (not the real library): a map layer: holds its geo resource, hands out the GeoTools store/source (wrapped by the registered resource interceptors), selection filter, visibility, style; an EMF notifier (feature 8 = visible). */
package org.locationtech.udig.project.internal;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.impl.NotificationImpl;
import org.eclipse.emf.common.notify.impl.NotifierImpl;
import org.eclipse.jface.resource.ImageDescriptor;
import org.geotools.data.FeatureEvent;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.operation.transform.IdentityTransform;
import org.geotools.util.Range;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.IResolveChangeEvent;
import org.locationtech.udig.project.IBlackboard;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ILayerListener;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.Interaction;
import org.locationtech.udig.project.LayerEvent;
import org.locationtech.udig.project.internal.impl.UDIGSimpleFeatureStore;
import org.locationtech.udig.ui.palette.ColourScheme;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;

public class Layer extends NotifierImpl implements ILayer {

	/** EMF feature id of the visible flag, as the product's adapters expect. */
	public static final int VISIBLE = 8;

	private static final Color[] COLOURS = { new Color(0, 110, 0), new Color(170, 60, 0), new Color(0, 60, 170),
			new Color(140, 0, 140), new Color(0, 130, 130), new Color(120, 120, 0) };
	private static int colourIndex;

	private ContextModel contextModel;
	private String name;
	private URL id;
	private volatile boolean visible = true;
	private boolean shown = true;
	private int zorder;
	private int status = DONE;
	private String statusMessage;
	private IGeoResource geoResource;
	private CatalogRef catalogRef = new CatalogRef();
	private volatile Filter filter = Filter.EXCLUDE;
	private final java.util.Map<Interaction, Boolean> interactions = new EnumMap<>(Interaction.class);
	private CoordinateReferenceSystem crs;
	private final IBlackboard blackboard = new Blackboard();
	private final IBlackboard properties = new Blackboard();
	private StyleBlackboard styleBlackboard = new StyleBlackboard();
	private ImageDescriptor icon;
	private ColourScheme colourScheme;
	private Color defaultColor;
	private double minScaleDenominator = Double.NaN;
	private double maxScaleDenominator = Double.NaN;
	private ReferencedEnvelope bounds;
	private final List<FeatureEvent> featureChanges = new CopyOnWriteArrayList<>();
	private final List<ILayerListener> listeners = new CopyOnWriteArrayList<>();
	private final java.util.Map<Class<?>, Object> resources = new ConcurrentHashMap<>();

	public Layer() {
		interactions.put(Interaction.VISIBLE, true);
		interactions.put(Interaction.INFO, true);
		interactions.put(Interaction.SELECT, true);
		interactions.put(Interaction.EDIT, true);
		synchronized (Layer.class) {
			defaultColor = COLOURS[colourIndex++ % COLOURS.length];
		}
	}

	public ContextModel getContextModel() {
		return contextModel;
	}

	public void setContextModel(ContextModel newContextModel) {
		contextModel = newContextModel;
	}

	public Map getMapInternal() {
		return contextModel == null ? null : contextModel.getMap();
	}

	@Override
	public IMap getMap() {
		return getMapInternal();
	}

	@Override
	public int getZorder() {
		return zorder;
	}

	public void setZorder(int newZorder) {
		zorder = newZorder;
		Map map = getMapInternal();
		if (map != null) {
			map.moveLayer(this, newZorder);
		}
	}

	void setZorderInternal(int newZorder) {
		zorder = newZorder;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String old = name;
		name = newName;
		fire(LayerEvent.EventType.NAME, old, newName);
	}

	@Override
	public URL getID() {
		return id;
	}

	public void setID(URL newID) {
		id = newID;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean newVisible) {
		boolean old = visible;
		visible = newVisible;
		if (eDeliver() && !eAdapters().isEmpty()) {
			eNotify(new NotificationImpl(NotificationImpl.SET, old, newVisible) {
				@Override
				public Object getNotifier() {
					return Layer.this;
				}

				@Override
				public int getFeatureID(Class<?> expectedClass) {
					return VISIBLE;
				}
			});
		}
		if (old != newVisible) {
			fire(LayerEvent.EventType.VISIBILITY, old, newVisible);
			refresh(null);
		}
	}

	/** Sets the flag without events, while a map file is read. */
	public void setVisibleInternal(boolean newVisible) {
		visible = newVisible;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean newShown) {
		shown = newShown;
	}

	@Override
	public List<IGeoResource> getGeoResources() {
		return geoResource == null ? Collections.emptyList() : Collections.singletonList(geoResource);
	}

	@Override
	public IGeoResource getGeoResource() {
		return geoResource;
	}

	public void setGeoResource(IGeoResource newPreferredGeoResource) {
		geoResource = newPreferredGeoResource;
		resources.clear();
		if (id == null && geoResource != null) {
			id = geoResource.getIdentifier();
		}
		if (name == null && geoResource != null) {
			name = geoResource.getTitle();
		}
	}

	@Override
	public <T> IGeoResource findGeoResource(Class<T> resourceType) {
		return geoResource != null && geoResource.canResolve(resourceType) ? geoResource : null;
	}

	@Override
	public <T> boolean isType(Class<T> resourceType) {
		return findGeoResource(resourceType) != null;
	}

	@Override
	public <T> boolean hasResource(Class<T> resourceType) {
		return findGeoResource(resourceType) != null;
	}

	/**
	 * Resolves the resource from the layer's geo resource. A feature store is wrapped in a
	 * {@link UDIGSimpleFeatureStore} that writes through the map's edit transaction; a request for a
	 * source of an editable layer gets that same store. The registered resource interceptors run on
	 * the result, which is kept for later requests.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <E> E getResource(Class<E> resourceType, IProgressMonitor monitor) throws IOException {
		Object cached = resources.get(resourceType);
		if (cached != null) {
			return (E) cached;
		}
		if (geoResource == null) {
			return null;
		}
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		Object resource;
		if (resourceType != SimpleFeatureStore.class && resourceType.isAssignableFrom(SimpleFeatureStore.class)
				&& geoResource.canResolve(SimpleFeatureStore.class)) {
			resource = getResource(SimpleFeatureStore.class, monitor);
		} else {
			resource = geoResource.resolve(resourceType, monitor);
			if (resource instanceof SimpleFeatureStore && !(resource instanceof UDIGSimpleFeatureStore)) {
				resource = new UDIGSimpleFeatureStore((SimpleFeatureStore) resource, this);
			}
		}
		if (resource == null) {
			return null;
		}
		resource = ResourceInterceptors.intercept(this, resource, resourceType);
		Object earlier = resources.putIfAbsent(resourceType, resource);
		return (E) (earlier != null ? earlier : resource);
	}

	public CatalogRef getCatalogRef() {
		return catalogRef;
	}

	public void setCatalogRef(CatalogRef newCatalogRef) {
		catalogRef = newCatalogRef;
	}

	@Override
	public StyleBlackboard getStyleBlackboard() {
		return styleBlackboard;
	}

	public void setStyleBlackboard(StyleBlackboard newStyleBlackboard) {
		styleBlackboard = newStyleBlackboard;
		fire(LayerEvent.EventType.STYLE, null, newStyleBlackboard);
	}

	/** The selection of this layer. */
	@Override
	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter newFilter) {
		Filter old = filter;
		filter = newFilter == null ? Filter.EXCLUDE : newFilter;
		fire(LayerEvent.EventType.FILTER, old, filter);
		refresh(null);
	}

	@Override
	public int getStatus() {
		return status;
	}

	public void setStatus(int newStatus) {
		status = newStatus;
	}

	public ImageDescriptor getIcon() {
		return icon;
	}

	public void setIcon(ImageDescriptor newIcon) {
		icon = newIcon;
	}

	public boolean isSelectable() {
		return getInteraction(Interaction.SELECT);
	}

	public void setSelectable(boolean newSelectable) {
		setInteraction(Interaction.SELECT, newSelectable);
	}

	@Override
	public String toString() {
		return "Layer[" + name + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public Query getQuery(boolean selection) {
		SimpleFeatureType schema = getSchema();
		String typeName = schema == null ? null : schema.getTypeName();
		return new Query(typeName, selection ? filter : Filter.INCLUDE);
	}

	@Override
	public SimpleFeatureType getSchema() {
		try {
			SimpleFeatureSource source = getResource(SimpleFeatureSource.class, null);
			return source == null ? null : source.getSchema();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public int compareTo(ILayer other) {
		return Integer.compare(getZorder(), other.getZorder());
	}

	@Override
	public boolean getInteraction(Interaction interaction) {
		Boolean value = interactions.get(interaction);
		return value != null && value;
	}

	public void setInteraction(Interaction interaction, boolean applicable) {
		interactions.put(interaction, applicable);
		fire(LayerEvent.EventType.INTERACTION, interaction, applicable);
	}

	public java.util.Map<Interaction, Boolean> getInteractionMap() {
		return interactions;
	}

	@Override
	public CoordinateReferenceSystem getCRS() {
		if (crs == null) {
			SimpleFeatureType schema = getSchema();
			if (schema != null) {
				crs = schema.getCoordinateReferenceSystem();
			}
		}
		return crs;
	}

	public CoordinateReferenceSystem getCRS(IProgressMonitor monitor) {
		return getCRS();
	}

	public void setCRS(CoordinateReferenceSystem newCRS) {
		crs = newCRS;
	}

	@Override
	public IBlackboard getProperties() {
		return properties;
	}

	@Override
	public IBlackboard getBlackboard() {
		return blackboard;
	}

	public ColourScheme getColourScheme() {
		return colourScheme;
	}

	public void setColourScheme(ColourScheme newColourScheme) {
		colourScheme = newColourScheme;
	}

	public Color getDefaultColor() {
		return defaultColor;
	}

	public void setDefaultColor(Color newDefaultColor) {
		defaultColor = newDefaultColor;
	}

	public List<FeatureEvent> getFeatureChanges() {
		return featureChanges;
	}

	public double getMinScaleDenominator() {
		return minScaleDenominator;
	}

	public void setMinScaleDenominator(double newMinScaleDenominator) {
		minScaleDenominator = newMinScaleDenominator;
	}

	public double getMaxScaleDenominator() {
		return maxScaleDenominator;
	}

	public void setMaxScaleDenominator(double newMaxScaleDenominator) {
		maxScaleDenominator = newMaxScaleDenominator;
	}

	public Set<Range> getScaleRange() {
		return Collections.emptySet();
	}

	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		if (adapter.isInstance(this)) {
			return this;
		}
		try {
			return getResource(adapter, null);
		} catch (IOException e) {
			return null;
		}
	}

	public <T> T getAdapter(Class<T> adapter, IProgressMonitor monitor) throws IOException {
		if (adapter.isInstance(this)) {
			return adapter.cast(this);
		}
		return getResource(adapter, monitor);
	}

	public <T> boolean canAdaptTo(Class<T> adapter) {
		return adapter.isInstance(this) || hasResource(adapter);
	}

	/** Asks the map to be drawn again. */
	@Override
	public void refresh(Envelope bounds) {
		Map map = getMapInternal();
		if (map != null) {
			map.getRenderManagerInternal().refresh(this, bounds);
		}
	}

	/** Layer and map share one CRS here; coordinates are not reprojected. */
	@Override
	public MathTransform layerToMapTransform() throws IOException {
		return IdentityTransform.create(2);
	}

	@Override
	public MathTransform mapToLayerTransform() throws IOException {
		// Also the 2D identity; uDig's layer instead derives the transform from the map's CRS to
		// the layer's CRS.
		return IdentityTransform.create(2);
	}

	public void setBounds(ReferencedEnvelope bounds) {
		this.bounds = bounds;
	}

	@Override
	public ReferencedEnvelope getBounds(IProgressMonitor monitor, CoordinateReferenceSystem crs) {
		// The crs argument is ignored in this stub; uDig's layer gives the bounds transformed into
		// that CRS.
		if (bounds != null) {
			return bounds;
		}
		try {
			SimpleFeatureSource source = getResource(SimpleFeatureSource.class, monitor);
			return source == null ? null : source.getBounds();
		} catch (IOException e) {
			return null;
		}
	}

	/** A filter selecting the features whose geometry lies in the box. */
	@Override
	public Filter createBBoxFilter(Envelope boundingBox, IProgressMonitor monitor) {
		SimpleFeatureType schema = getSchema();
		GeometryDescriptor geom = schema == null ? null : schema.getGeometryDescriptor();
		if (geom == null) {
			return Filter.EXCLUDE;
		}
		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		return ff.bbox(geom.getLocalName(), boundingBox.getMinX(), boundingBox.getMinY(), boundingBox.getMaxX(),
				boundingBox.getMaxY(), null);
	}

	public void setStatusMessage(String message) {
		statusMessage = message;
	}

	@Override
	public String getStatusMessage() {
		return statusMessage;
	}

	public void changed(IResolveChangeEvent event) {
		resources.clear();
		refresh(null);
	}

	@Override
	public void addListener(ILayerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(ILayerListener listener) {
		listeners.remove(listener);
	}

	protected void fire(LayerEvent.EventType type, Object oldValue, Object newValue) {
		LayerEvent event = new LayerEvent(this, type, oldValue, newValue);
		for (ILayerListener l : new ArrayList<>(listeners)) {
			l.refresh(event);
		}
	}
}
