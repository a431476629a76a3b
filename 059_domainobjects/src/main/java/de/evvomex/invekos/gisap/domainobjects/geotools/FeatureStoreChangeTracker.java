/*
 * Records whether any tracked feature store reported an addition, change, removal or geometry
 * change since the flag was last cleared. Stores are registered as sources through
 * trackFeatureStore. All their events set one shared flag, so the tracker cannot tell which store
 * changed.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class FeatureStoreChangeTracker extends GISAPFeatureListenerAdapter
{

    /**
     * Filled by static injection in DomainObjectGeoToolsGuiceModule.
     */
    @Inject
    private static FeatureStoreChangeTracker instance;

    /**
     * Only clearTrackedChanges sets this back to false; the listener callbacks only ever set it to
     * true.
     */
    private boolean trackedFeatureStoreChanged;

    public static FeatureStoreChangeTracker getInstance()
    {
        return instance;
    }

    /**
     * Only stores passed here notify this tracker, through the listener callbacks below.
     */
    public void trackFeatureStore( final GISAPSimpleFeatureStore featureStore )
    {
        featureStore.addGISAPFeatureListener( this );
    }

    public boolean wasTrackedFeatureStoreChanged()
    {
        return this.trackedFeatureStoreChanged;
    }

    @Override
    public void featureAdded( final List<SimpleFeature> addedFeatures )
    {
        this.trackedFeatureStoreChanged = true;
    }

    @Override
    public void featureChanged( final List<String> geaenderteFeatures )
    {
        this.trackedFeatureStoreChanged = true;
    }

    @Override
    public void featureRemoved( final List<SimpleFeature> removedFeatures )
    {
        this.trackedFeatureStoreChanged = true;
    }

    @Override
    public void geometryChanged( final List<String> modifiedFeatures )
    {
        this.trackedFeatureStoreChanged = true;
    }

    public void clearTrackedChanges()
    {
        this.trackedFeatureStoreChanged = false;
    }

}
