/*
 * Presents whichever uDig layer is currently active as one fixed, Guice-managed layer object.
 * Almost every getter and setter writes a trace line and forwards to the activeLayer field, so
 * code that holds this wrapper, such as the edit-manager selection, follows each switch made
 * through setActiveLayer, activateSchlagLayer or activateKorrekturhinweisLayer. A second slot
 * remembers a Schlag layer so it can be made active again later, and the LayerManager supplies the
 * Korrektur layer on demand. Until a layer is set, most forwarded calls throw
 * NullPointerException; toString, changed and mapToLayerTransform tolerate that state.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.geotools.data.FeatureEvent;
import org.geotools.data.Query;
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
import org.locationtech.udig.project.internal.CatalogRef;
import org.locationtech.udig.project.internal.ContextModel;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.StyleBlackboard;
import org.locationtech.udig.project.internal.impl.LayerImpl;
import org.locationtech.udig.ui.palette.ColourScheme;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;

@Singleton
public class ActiveMapLayer extends LayerImpl
{
	private final Logger logger = Logger.getLogger(ActiveMapLayer.class);

	/**
	 * getInstance returns null until Guice has injected this static field; running the constructor
	 * alone does not set it.
	 */
	@SuppressWarnings("unused") // is referenced via Guice
	@Inject
	private static ActiveMapLayer instance;

	public static ActiveMapLayer getInstance()
	{
		return instance;
	}

	/**
	 * Used only to fetch the Korrektur layer when activateKorrekturhinweisLayer is called.
	 */
	private final LayerManager lm;
	/**
	 * Target of every forwarded call; null until the first setActiveLayer.
	 */
	private Layer activeLayer;
	/**
	 * Kept apart from activeLayer so that activateSchlagLayer can switch back to it after another
	 * layer was active.
	 */
	private Layer activeSchlagLayer;

	/**
	 * Constructed by Guice; because of the singleton scope, one wrapper is shared by all injection
	 * points.
	 */
	@Inject
	public ActiveMapLayer(LayerManager lm)
	{
		this.lm = lm;
	}

	public ILayer getActiveLayer()
	{
		return activeLayer;
	}

	/**
	 * The log statement reads the argument's name, so a null argument throws NullPointerException
	 * and the current layer stays in place.
	 */
	public void setActiveLayer(Layer activeLayer)
	{
		logger.info("Set activeLayer: " + activeLayer.getName());
		this.activeLayer = activeLayer;
	}

	/**
	 * Requires an earlier setActiveSchlagLayer call with a non-null layer; otherwise
	 * setActiveLayer receives null and throws. The cast cannot fail because the stored field is
	 * already a Layer.
	 */
	public void activateSchlagLayer()
	{
		setActiveLayer((Layer) getActiveSchlagLayer());
	}

	public void setActiveSchlagLayer(Layer activeSchlagLayer)
	{
		this.activeSchlagLayer = activeSchlagLayer;
	}

	public ILayer getActiveSchlagLayer()
	{
		return activeSchlagLayer;
	}

	/**
	 * Asks the LayerManager on every call, so whatever layer it returns at that moment becomes
	 * active.
	 */
	public void activateKorrekturhinweisLayer()
	{
		setActiveLayer(lm.getKorrekturLayer().getUdigLayer());
	}

	/**
	 * Listeners are attached to the layer that is active at call time, not to the wrapper. After a
	 * switch they stay on the old layer while removeListener targets the new one, so remove them
	 * before switching.
	 */
	public void addListener(ILayerListener listener)
	{
		logger.trace("Aufruf von addListener");
		activeLayer.addListener(listener);
	}

	public void removeListener(ILayerListener listener)
	{
		logger.trace("Aufruf von removeListener");
		activeLayer.removeListener(listener);
	}

	public ContextModel getContextModel()
	{
		logger.trace("Aufruf von getContextModel");
		return activeLayer.getContextModel();
	}

	/**
	 * Setters like this one change the underlying active layer. Nothing is stored in the wrapper,
	 * so the value is no longer visible through it once another layer becomes active.
	 */
	public void setContextModel(ContextModel newContextModel)
	{
		logger.trace("Aufruf von setContextModel");
		activeLayer.setContextModel(newContextModel);
	}

	public int getZorder()
	{
		logger.trace("Aufruf von getZorder");
		return activeLayer.getZorder();
	}

	public void setZorder(int newZorder)
	{
		logger.trace("Aufruf von setZorder");
		activeLayer.setZorder(newZorder);
	}

	@Override
	public String getName()
	{
		logger.trace("Aufruf von getName");
		return activeLayer.getName();
	}

	public void setName(String newName)
	{
		logger.trace("Aufruf von setName");
		activeLayer.setName(newName);
	}

	/**
	 * The ID, and with it any lookup keyed by it, changes whenever the active layer changes.
	 */
	@Override
	public URL getID()
	{
		logger.trace("Aufruf von getID");
		return activeLayer.getID();
	}

	public void setID(URL newID)
	{
		logger.trace("Aufruf von setID");
		activeLayer.setID(newID);
	}

	public boolean isVisible()
	{
		logger.trace("Aufruf von isVisible");
		return activeLayer.isVisible();
	}

	public void setVisible(boolean newVisible)
	{
		logger.trace("Aufruf von setVisible");
		activeLayer.setVisible(newVisible);
	}

	public List<IGeoResource> getGeoResources()
	{
		logger.trace("Aufruf von getGeoResources");
		return activeLayer.getGeoResources();
	}

	public IGeoResource getGeoResource()
	{
		logger.trace("Aufruf von getGeoResource");
		return activeLayer.getGeoResource();
	}

	public void setGeoResource(IGeoResource newPreferredGeoResource)
	{
		logger.trace("Aufruf von setGeoResource");
		activeLayer.setGeoResource(newPreferredGeoResource);
	}

	/**
	 * Resource resolution is done entirely by the active layer, and any IOException it throws
	 * reaches the caller.
	 */
	@Override
	public <E> E getResource(Class<E> resourceType, IProgressMonitor monitor) throws IOException
	{
		logger.trace("Aufruf von getResource");
		return activeLayer.getResource(resourceType, monitor);
	}

	public CatalogRef getCatalogRef()
	{
		logger.trace("Aufruf von getCatalogRef");
		return activeLayer.getCatalogRef();
	}

	public void setCatalogRef(CatalogRef newCatalogRef)
	{
		logger.trace("Aufruf von setCatalogRef");
		activeLayer.setCatalogRef(newCatalogRef);
	}

	@Override
	public StyleBlackboard getStyleBlackboard()
	{
		logger.trace("Aufruf von getStyleBlackboard");
		return activeLayer.getStyleBlackboard();
	}

	public void setStyleBlackboard(StyleBlackboard newStyleBlackboard)
	{
		logger.trace("Aufruf von setStyleBlackboard");
		activeLayer.setStyleBlackboard(newStyleBlackboard);
	}

	public Filter getFilter()
	{
		logger.trace("Aufruf von getFilter");
		return activeLayer.getFilter();
	}

	public void setFilter(Filter newFilter)
	{
		logger.trace("Aufruf von setFilter");
		activeLayer.setFilter(newFilter);
	}

	public int getStatus()
	{
		logger.trace("Aufruf von getStatus");
		return activeLayer.getStatus();
	}

	public void setStatus(int newStatus)
	{
		logger.trace("Aufruf von setStatus");
		activeLayer.setStatus(newStatus);
	}

	/**
	 * Resource lookups and type checks here answer for the active layer only.
	 */
	public <T> IGeoResource findGeoResource(Class<T> resourceType)
	{
		logger.trace("Aufruf von findGeoResource");
		return activeLayer.findGeoResource(resourceType);
	}

	public <T> boolean isType(Class<T> resourceType)
	{
		logger.trace("Aufruf von isType");
		return activeLayer.isType(resourceType);
	}

	public <T> boolean hasResource(Class<T> resourceType)
	{
		logger.trace("Aufruf von hasResource");
		return activeLayer.hasResource(resourceType);
	}

	public ImageDescriptor getIcon()
	{
		logger.trace("Aufruf von getIcon");
		return activeLayer.getIcon();
	}

	public void setIcon(ImageDescriptor newIcon)
	{
		logger.trace("Aufruf von setIcon");
		activeLayer.setIcon(newIcon);
	}

	public boolean isSelectable()
	{
		logger.trace("Aufruf von isSelectable");
		return activeLayer.isSelectable();
	}

	public void setSelectable(boolean newSelectable)
	{
		logger.trace("Aufruf von setSelectable");
		activeLayer.setSelectable(newSelectable);
	}

	/**
	 * Checks for null so that logging the wrapper, as ActiveMapLayerInEditManagerSelection does,
	 * works before any layer is active; otherwise the active layer's own text is returned.
	 */
	@Override
	public String toString()
	{
		logger.trace("Aufruf von toString");
		if (activeLayer == null)
		{
			return super.toString() + " activeLayer==null";
		}
		return activeLayer.toString();
	}

	public Query getQuery(boolean selection)
	{
		logger.trace("Aufruf von getQuery");
		return activeLayer.getQuery(selection);
	}

	public SimpleFeatureType getSchema()
	{
		logger.trace("Aufruf von getSchema");
		return activeLayer.getSchema();
	}

	/**
	 * The comparison is made from the active layer's side, so the wrapper orders like whatever
	 * layer it currently points to.
	 */
	public int compareTo(ILayer otherLayer)
	{
		logger.trace("Aufruf von compareTo");
		return activeLayer.compareTo(otherLayer);
	}

	public boolean getInteraction(Interaction interaction)
	{
		logger.trace("Aufruf von getInteraction");
		return activeLayer.getInteraction(interaction);
	}

	public void setInteraction(Interaction interaction, boolean applicable)
	{
		logger.trace("Aufruf von setInteraction");
		activeLayer.setInteraction(interaction, applicable);
	}

	@Override
	public CoordinateReferenceSystem getCRS()
	{
		logger.trace("Aufruf von getCRS");
		return activeLayer.getCRS();
	}

	public void setCRS(CoordinateReferenceSystem newCRS)
	{
		logger.trace("Aufruf von setCRS");
		activeLayer.setCRS(newCRS);
	}

	/**
	 * Both blackboards belong to the active layer, so values stored through the wrapper are not
	 * shared across layers.
	 */
	public IBlackboard getProperties()
	{
		logger.trace("Aufruf von getProperties");
		return activeLayer.getProperties();
	}

	public IBlackboard getBlackboard()
	{
		logger.trace("Aufruf von getBlackboard");
		return activeLayer.getBlackboard();
	}

	public ColourScheme getColourScheme()
	{
		logger.trace("Aufruf von getColourScheme");
		return activeLayer.getColourScheme();
	}

	public void setColourScheme(ColourScheme newColourScheme)
	{
		logger.trace("Aufruf von setColourScheme");
		activeLayer.setColourScheme(newColourScheme);
	}

	public Color getDefaultColor()
	{
		logger.trace("Aufruf von getDefaultColor");
		return activeLayer.getDefaultColor();
	}

	public void setDefaultColor(Color newDefaultColor)
	{
		logger.trace("Aufruf von setDefaultColor");
		activeLayer.setDefaultColor(newDefaultColor);
	}

	public List<FeatureEvent> getFeatureChanges()
	{
		logger.trace("Aufruf von getFeatureChanges");
		return activeLayer.getFeatureChanges();
	}

	public double getMinScaleDenominator()
	{
		logger.trace("Aufruf von getMinScaleDenominator");
		return activeLayer.getMinScaleDenominator();
	}

	public void setMinScaleDenominator(double newMinScaleDenominator)
	{
		logger.trace("Aufruf von setMinScaleDenominator");
		activeLayer.setMinScaleDenominator(newMinScaleDenominator);
	}

	public double getMaxScaleDenominator()
	{
		logger.trace("Aufruf von getMaxScaleDenominator");
		return activeLayer.getMaxScaleDenominator();
	}

	public void setMaxScaleDenominator(double newMaxScaleDenominator)
	{
		logger.trace("Aufruf von setMaxScaleDenominator");
		activeLayer.setMaxScaleDenominator(newMaxScaleDenominator);
	}

	public Map<Interaction, Boolean> getInteractionMap()
	{
		logger.trace("Aufruf von getInteractionMap");
		return activeLayer.getInteractionMap();
	}

	public boolean isShown()
	{
		logger.trace("Aufruf von isShown");
		return activeLayer.isShown();
	}

	public void setShown(boolean newShown)
	{
		logger.trace("Aufruf von setShown");
		activeLayer.setShown(newShown);
	}

	/**
	 * Raw-typed variant next to the generic getAdapter(Class, IProgressMonitor); both forward
	 * unchanged.
	 */
	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter)
	{
		logger.trace("Aufruf von getAdapter");
		return activeLayer.getAdapter(adapter);
	}

	public CoordinateReferenceSystem getCRS(IProgressMonitor monitor)
	{
		logger.trace("Aufruf von getCRS(monitor)");
		return activeLayer.getCRS(monitor);
	}

	public void refresh(Envelope bounds)
	{
		logger.trace("Aufruf von refresh");
		activeLayer.refresh(bounds);
	}

	/**
	 * An IOException from the active layer is logged and replaced by a two-dimensional identity
	 * transform, so coordinates pass through unchanged. With no active layer, the
	 * NullPointerException is not caught here.
	 */
	public MathTransform layerToMapTransform()
	{
		logger.trace("Aufruf von layerToMapTransform");
		try
		{
			return activeLayer.layerToMapTransform();
		}
		catch (IOException e)
		{
			logger.error(e.getMessage(), e);
		}
		return IdentityTransform.create(2);
	}

	/**
	 * Unlike layerToMapTransform, this catches every Exception, so a missing active layer also
	 * yields the two-dimensional identity transform instead of failing.
	 */
	public MathTransform mapToLayerTransform()
	{
		logger.trace("Aufruf von mapToLayerTransform");
		try
		{
			return activeLayer.mapToLayerTransform();
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
		}
		return IdentityTransform.create(2);
	}

	public void setBounds(ReferencedEnvelope bounds)
	{
		logger.trace("Aufruf von setBounds");
		activeLayer.setBounds(bounds);
	}

	public ReferencedEnvelope getBounds(IProgressMonitor monitor, CoordinateReferenceSystem crs)
	{
		logger.trace("Aufruf von getBounds");
		return activeLayer.getBounds(monitor, crs);
	}

	public Filter createBBoxFilter(Envelope boundingBox, IProgressMonitor monitor)
	{
		logger.trace("Aufruf von createBBoxFilter");
		return activeLayer.createBBoxFilter(boundingBox, monitor);
	}

	/**
	 * Returns the map the active layer belongs to, not a map owned by the wrapper itself.
	 */
	public org.locationtech.udig.project.internal.Map getMapInternal()
	{
		logger.trace("Aufruf von getMapInternal");
		return activeLayer.getMapInternal();
	}

	public IMap getMap()
	{
		logger.trace("Aufruf von getMap");
		return activeLayer.getMap();
	}

	/**
	 * Generic variant that takes a monitor; any IOException from the adaptation reaches the
	 * caller.
	 */
	public <T> T getAdapter(Class<T> adapter, IProgressMonitor monitor) throws IOException
	{
		logger.trace("Aufruf von getAdapter");
		return activeLayer.getAdapter(adapter, monitor);
	}

	public <T> boolean canAdaptTo(Class<T> adapter)
	{
		logger.trace("Aufruf von canAdaptTo");
		return activeLayer.canAdaptTo(adapter);
	}

	public void setStatusMessage(String message)
	{
		logger.trace("Aufruf von setStatusMessage");
		activeLayer.setStatusMessage(message);
	}

	public String getStatusMessage()
	{
		logger.trace("Aufruf von getStatusMessage");
		return activeLayer.getStatusMessage();
	}

	/**
	 * Resolve-change events that arrive while no layer is active are dropped instead of raising
	 * NullPointerException.
	 */
	public void changed(IResolveChangeEvent event)
	{
		logger.trace("Aufruf von changed");
		if (activeLayer != null)
		{
			activeLayer.changed(event);
		}
	}

	public Set<Range> getScaleRange()
	{
		logger.trace("Aufruf von getScaleRange");
		return activeLayer.getScaleRange();
	}
}
