/*
 * Finds the parcel of the current FNN that overlaps a geometry. It queries the active Schlag
 * layer's feature source through Topology, takes the first overlapping feature, unwraps its domain
 * object and resolves that object's ID to the FNN's own parcel. It returns null when nothing
 * overlaps.
 */
package de.evvomex.invekos.gisap.domainlogic.common;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectSimpleFeatureWrapper;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;

import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class SchlagFromFnnRetriever {
    private static final Logger logger = Logger.getLogger(SchlagFromFnnRetriever.class);
    private final ActiveMapLayer activeMapLayer;
    private final Topology topology;
    private final FNN<?> fnn;

    @Inject
    public SchlagFromFnnRetriever(ActiveMapLayer activeMapLayer, Topology topology, FNN<?> fnn) {
        this.activeMapLayer = activeMapLayer;
        this.topology = topology;
        this.fnn = fnn;

    }

    public ISchlag retrieveOverlappingSchlag(Geometry geom) throws IOException {
        // The active layer's resource is resolved as a SimpleFeatureSource with a no-op progress
        // monitor, on every call.
        Collection<SimpleFeature> overlappingSchlaege = topology.getOverlappingFeatures(
                activeMapLayer.getActiveSchlagLayer()
                        .getResource(SimpleFeatureSource.class,
                                     new NullProgressMonitor()),
                geom);

        ISchlag overlappingSchlag = null;
        if (overlappingSchlaege.size() > 0) {
            // Only the first hit in iteration order is used, and any further overlapping parcels
            // are ignored. The cast requires the layer to deliver DomainObjectSimpleFeatureWrapper
            // features.
            DomainObjectSimpleFeatureWrapper overlappingSchlagSimpleFeatureWrapper = (DomainObjectSimpleFeatureWrapper) overlappingSchlaege
                    .iterator()
                    .next();
            overlappingSchlag = (ISchlag) overlappingSchlagSimpleFeatureWrapper.getWrappedDomainObject();
            // Replaces the wrapped object with the parcel that fnn holds under the same ID, so
            // callers get the FNN's instance rather than the object from the layer feature.
            overlappingSchlag = fnn.getParzelleForDomainID(overlappingSchlag.getID());

        }
        logger.info("overlappingSchlag = " + overlappingSchlag);
        return overlappingSchlag;
    }
}
