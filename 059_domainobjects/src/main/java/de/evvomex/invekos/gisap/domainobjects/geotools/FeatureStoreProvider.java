/*
 * Gives the rest of the module access by resource ID to GeoTools feature sources and stores, and
 * adapts those stores to GISAPSimpleFeatureStore. Lookups go through getResource, which delegates
 * to SimpleFeatureSourceRetriever, while new entries are put into FeatureSourceCache by
 * addResource. Shapefile-backed stores are created on first request, registered under their ID and
 * then read back through getResource. Wrapped stores are produced either by building
 * GISAPSimpleFeatureStore and UDIGSimpleFeatureStore layers around a store, or by unpacking a
 * GISAPSimpleFeatureStoreWrapper. The type check flag is shared state that changes how
 * getWrappedGISAPSimpleFeatureStoreFromResource handles a resource of unexpected type.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.layer.FeatureSourceCache;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.SimpleFeatureSourceRetriever;
import de.evvomex.invekos.gisap.shapefile.PiSpecificShapefiles;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.util.SelfRecoveryManager;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.impl.UDIGSimpleFeatureStore;
import org.locationtech.udig.project.ui.ApplicationGIS;

@Singleton
public class FeatureStoreProvider {

    private static final Logger logger = Logger.getLogger(FeatureStoreProvider.class);

    /**
     * Resource ID under which getOriginalSchlagFeatureStore caches the store built from the
     * original Schlag shapefile.
     */
    private static final String ORIG_LAYER_ID = "origSchlag"; //$NON-NLS-1$

    /** Singleton Instanz */
    @Inject
    private static FeatureStoreProvider instance;
    private final LayerManager layerManager;
    private final FeatureSourceCache featureSourceCache;

    private final ShapefileUtil shapefileUtil;
    private final SelfRecoveryManager selfRecoveryManager;
    private final FeatureSourceNames featureSourceNames;
    private final PiSpecificShapefiles piShapefiles;
    private final FeatureUtil featureUtil;
    private final SimpleFeatureSourceRetriever featureSourceRetriever;

    public static FeatureStoreProvider getInstance() {
        return instance;
    }

    @Inject
    public FeatureStoreProvider(
            final LayerManager layerManager,
            final ShapefileUtil shapefileUtil,
            final SelfRecoveryManager selfRecoveryManager,
            final FeatureSourceNames featureSourceNames,
            final PiSpecificShapefiles piShapefiles,
            final FeatureUtil featureUtil,
            final SimpleFeatureSourceRetriever featureSourceRetriever,
            final FeatureSourceCache featureSourceCache
    ) {
        this.layerManager = layerManager;
        this.shapefileUtil = shapefileUtil;
        this.selfRecoveryManager = selfRecoveryManager;
        this.featureSourceNames = featureSourceNames;
        this.piShapefiles = piShapefiles;
        this.featureUtil = featureUtil;
        this.featureSourceRetriever = featureSourceRetriever;
        this.featureSourceCache = featureSourceCache;
    }

    /**
     * When true, a resource of unexpected type makes getWrappedGISAPSimpleFeatureStoreFromResource
     * start self recovery and throw; when false, the resource is cast directly. It starts as true.
     */
    private boolean doSchlagFeatureStoreTypeCheck = true;

    public void enableSchlagFeatureStoreTypeCheck() {
        doSchlagFeatureStoreTypeCheck = true;
    }

    public void disableSchlagFeatureStoreTypeCheck() {
        doSchlagFeatureStoreTypeCheck = false;
    }

    /**
     * Expects the ANSCHLAG resource to hold a GISAPSimpleFeatureStoreWrapper, so it goes through
     * the unwrapping lookup rather than the wrapping one.
     */
    public GISAPSimpleFeatureStore getSchlagFeatureStore() {
        return getWrappedGISAPSimpleFeatureStoreFromResource("ANSCHLAG"); //$NON-NLS-1$
    }

    /**
     * Lazily creates the store from the shapefile path derived from the original Schlag store
     * name, without attaching any map transaction.
     */
    public SimpleFeatureStore getOriginalSchlagFeatureStore() {
        return getFeatureStore(ORIG_LAYER_ID, piShapefiles
                .getShapefileOrigPath(featureSourceNames
                        .getOriginalSchlagFeatureStoreName()));
    }

    public GISAPSimpleFeatureStore wrapResourceWithGISAPSimpleFeatureStore(
            String resourceId) {

        // A null result fails both instanceof checks below and ends in the
        // IllegalArgumentException.
        SimpleFeatureSource resource = getResource(resourceId);

        GISAPSimpleFeatureStore gisapSimpleFeatureStore = null;

        if (resource instanceof GISAPSimpleFeatureStore)
            gisapSimpleFeatureStore = (GISAPSimpleFeatureStore) resource;
        else if (resource instanceof SimpleFeatureStore) {

            // A plain store needs its uDig layer so the overload below can put it inside a
            // UDIGSimpleFeatureStore; the layer is looked up under the same ID as the resource.
            ILayer layer = layerManager.getLayerByID(resourceId)
                    .getUdigLayer();
            gisapSimpleFeatureStore = wrapResourceWithGISAPSimpleFeatureStore(
                    layer, (SimpleFeatureStore) resource);
        } else {
            throw new IllegalArgumentException("Resource " + resource
                    + " with ID " + resourceId
                    + " is not a SimpleFeatureStore");
        }
        return gisapSimpleFeatureStore;
    }

    /**
     * Chooses how many layers to add: a GISAPSimpleFeatureStore is returned as it is, a
     * UDIGSimpleFeatureStore gets only the GISAP layer, and any other store gets a
     * UDIGSimpleFeatureStore layer first and then the GISAP layer. In that last case the layer
     * argument must be an ILayer, or the cast fails with a ClassCastException.
     */
    public GISAPSimpleFeatureStore wrapResourceWithGISAPSimpleFeatureStore(
            Object layer, SimpleFeatureStore resource) {

        GISAPSimpleFeatureStore gisapSimpleFeatureStore;

        if (resource instanceof GISAPSimpleFeatureStore) {

            gisapSimpleFeatureStore = (GISAPSimpleFeatureStore) resource;
        } else if (resource instanceof UDIGSimpleFeatureStore) {

            logger.info("Wrapping " + resource + " of layer " + layer //$NON-NLS-1$ //$NON-NLS-2$
                    + " in a GISAPSimpleFeatureStore "); //$NON-NLS-1$

            gisapSimpleFeatureStore = new GISAPSimpleFeatureStore(resource,
                    featureUtil);
        } else {

            logger.info("Wrapping " + resource + " of layer " + layer //$NON-NLS-1$ //$NON-NLS-2$
                    + " in a UDIGSimpleFeatureStore" + " and a GISAPSimpleFeatureStore "); //$NON-NLS-1$ //$NON-NLS-2$

            gisapSimpleFeatureStore = new GISAPSimpleFeatureStore(
                    new UDIGSimpleFeatureStore(resource, (ILayer) layer),
                    featureUtil);
        }
        return gisapSimpleFeatureStore;
    }

    /**
     * Unlike wrapResourceWithGISAPSimpleFeatureStore, this builds nothing new; it unpacks the
     * GISAPSimpleFeatureStore held by a GISAPSimpleFeatureStoreWrapper, whether that wrapper is
     * the resource itself or sits directly inside a UDIGSimpleFeatureStore.
     */
    public GISAPSimpleFeatureStore getWrappedGISAPSimpleFeatureStoreFromResource(
            String resourceId) {

        SimpleFeatureSource resource = getResource(resourceId);

        GISAPSimpleFeatureStoreWrapper gisapSimpleFeatureStoreWrapper;

        if (resource instanceof GISAPSimpleFeatureStoreWrapper) {

            gisapSimpleFeatureStoreWrapper = (GISAPSimpleFeatureStoreWrapper) resource;
        } else if (resource instanceof UDIGSimpleFeatureStore) {

            // The cast requires that the store inside the UDIGSimpleFeatureStore is a
            // GISAPSimpleFeatureStoreWrapper; any other inner store makes it fail with a
            // ClassCastException.
            gisapSimpleFeatureStoreWrapper = (GISAPSimpleFeatureStoreWrapper) ((UDIGSimpleFeatureStore) resource)
                    .wrapped();
        } else {
            if (doSchlagFeatureStoreTypeCheck) {
                // Self recovery is started before the exception is thrown, so it begins even
                // though the caller receives a failure.
                selfRecoveryManager.startSelfRecovery();
                throw new IllegalStateException("Resource for layer " //$NON-NLS-1$
                        + resourceId + " has wrong type " //$NON-NLS-1$
                        + resource.getClass());
            } else {
                // With the check disabled, the resource is assumed to be a GISAPSimpleFeatureStore
                // itself; otherwise this cast throws a ClassCastException.
                return (GISAPSimpleFeatureStore) resource;
            }

        }

        return gisapSimpleFeatureStoreWrapper.getWrappedStore();
    }

    public GISAPSimpleFeatureStore getWrappedGISAPSimpleFeatureStoreFromExistingResource(
            final String resourceId) {

        // hasResource looks only at the cache, so an ID that the retriever could still resolve but
        // that is not cached is reported as unknown here.
        if (hasResource(resourceId))
            return getWrappedGISAPSimpleFeatureStoreFromResource(resourceId);
        else
            throw new IllegalStateException("Trying to access unknown resource "
                    + resourceId);
    }

    public GISAPSimpleFeatureStore getKorrekturhinweisFeatureStore() {
        // The cast assumes resource "2" already is a GISAPSimpleFeatureStore; no wrapping is done
        // on this path.
        return (GISAPSimpleFeatureStore) getResource("2"); //$NON-NLS-1$
    }

    public SimpleFeatureSource getALKFeatureSource() {
        return getResource("ALK"); //$NON-NLS-1$
    }

    public SimpleFeatureSource getFremdschlagFeatureSource() {
        return getResource("refsfremd"); //$NON-NLS-1$
    }

    public void addResource(String id, SimpleFeatureSource res) {
        featureSourceCache.addFeatureSource(id, res);
    }

    /**
     * Puts the layer's SimpleFeatureSource into the cache under the given ID. A WFS layer with
     * lat/lon axis order is skipped silently, a layer without a source is only logged, and an
     * IOException is logged and not rethrown, so callers cannot tell whether the ID was
     * registered.
     */
    public void addResourceFromLayer(String resourceId, Layer udigLayer) {
        try {
            if (!featureSourceRetriever
                    .isWFSLayerWithLatLonAxisOrder(udigLayer)) {
                SimpleFeatureSource layerFeatureSource = udigLayer
                        .getResource(SimpleFeatureSource.class,
                                new NullProgressMonitor());
                if (layerFeatureSource != null) {
                    addResource(resourceId, layerFeatureSource);
                } else {
                    logger.info("Layer " + udigLayer //$NON-NLS-1$
                            + " hat keine SimpleFeatureSource."); //$NON-NLS-1$
                }
            }
        } catch (IOException e) {
            logger.error("Fehler Ermittlung Ressource mit ID" + resourceId, e); //$NON-NLS-1$
        }
    }

    /**
     * Every typed getter in this class goes through here; checked IOExceptions are turned into
     * RuntimeExceptions, so callers need no throws clause.
     */
    public SimpleFeatureSource getResource(String id) {
        try {
            return featureSourceRetriever.retrieveForResource(id);
        } catch (IOException e) {
            throw new RuntimeException(
                    "Fehler beim Zugriff auf Resource " + id, e); //$NON-NLS-1$
        }
    }

    public boolean hasResource(String resourceId) {
        // Checks the cache directly instead of going through the retriever that getResource uses.
        if (featureSourceCache.getFeatureSource(resourceId) != null)
            return true;
        else
            return false;
    }

    public SimpleFeatureSource getLEFeatureSource() {
        return getResource("LE_FF"); //$NON-NLS-1$
    }

    public SimpleFeatureSource getLandFeatureSource() {
        return getResource("LAND"); //$NON-NLS-1$
    }

    /**
     * Same lazy pattern as getFeatureStore, but a newly created store is first bound to the active
     * map's transaction. A store that already exists under the ID is returned as it is, without
     * its transaction being changed.
     */
    public SimpleFeatureStore getFeatureStoreUsingTransactionOfActiveMap(
            String resourceId, String absolutePathToShapefile) {
        if (getResource(resourceId) == null) {
            SimpleFeatureStore featureStore = createFeatureStoreUsingTransactionOfCurrentMap(absolutePathToShapefile);
            addResource(resourceId, featureStore);
        }
        return (SimpleFeatureStore) getResource(resourceId);
    }

    private SimpleFeatureStore createFeatureStoreUsingTransactionOfCurrentMap(
            String absolutePathToShapefile) {
        // Returns null when no geo resource can be loaded for the path, and in that case no
        // transaction is set.
        SimpleFeatureStore featureStore = createFeatureStore(absolutePathToShapefile);
        if (featureStore != null) {
            setTransactionOfCurrentMapIfNotSet(featureStore);
        }
        return featureStore;
    }

    private SimpleFeatureStore createFeatureStore(
            String absolutePathToShapefile) {
        SimpleFeatureStore featureStore;
        // Returns null rather than throwing when the shapefile yields no geo resource, and logs
        // this at info level; an IOException while resolving the store is rethrown unchecked.
        IGeoResource res = shapefileUtil
                .loadGeoResourceForShapefile(absolutePathToShapefile);
        if (res == null) {
            featureStore = null;
            logger.info("Cannot create feature store: no georesource for " //$NON-NLS-1$
                    + absolutePathToShapefile);
        } else {
            try {
                featureStore = res.resolve(
                        SimpleFeatureStore.class, new NullProgressMonitor());
            } catch (IOException e) {
                throw new RuntimeException(
                        "Could not resolve SimpleFeatureStore for resource " //$NON-NLS-1$
                                + res + " in path " + absolutePathToShapefile, //$NON-NLS-1$
                        e);
            }
        }
        return featureStore;
    }

    private void setTransactionOfCurrentMapIfNotSet(
            SimpleFeatureStore featureStore) {
        // Only an auto-commit or missing transaction is replaced, so a store already in some other
        // transaction keeps it. Once the active map's edit manager transaction is set, writes no
        // longer commit one by one but follow that map's edit session.
        if (featureStore.getTransaction() == Transaction.AUTO_COMMIT
                || featureStore.getTransaction() == null) {
            featureStore.setTransaction(((EditManager) ApplicationGIS
                    .getActiveMap().getEditManager()).getTransaction());
        }
    }

    public SimpleFeatureStore getFeatureStore(String resourceId,
            String absolutePathToShapefile) {
        // The store is created and cached only when getResource finds nothing under the ID; either
        // way the result is read again through getResource and cast to SimpleFeatureStore.
        if (getResource(resourceId) == null) {
            SimpleFeatureStore featureStore = createFeatureStore(absolutePathToShapefile);
            addResource(resourceId, featureStore);
        }
        return (SimpleFeatureStore) getResource(resourceId);
    }

}
