/*
 * Listens for geometry changes on a feature store. It pushes the new geometry into each affected
 * domain object, found by feature ID, and recalculates that object's size attributes.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNDomainObjectFinder;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;

import java.util.List;

import org.locationtech.jts.geom.Geometry;

public class DomainObjectGroesseAttributeSyncer extends GISAPFeatureListenerAdapter {
    
    private final FNNDomainObjectFinder<?> domainObjectFinder;

    public DomainObjectGroesseAttributeSyncer(FNNDomainObjectFinder<?> domainObjectFinder) {
        this.domainObjectFinder = domainObjectFinder;
    }

    @Override
    public boolean geometryChanging(List<String> changedFeatureIDs, Geometry changedGeometry) {
        boolean updatePerformed = false;
        for (String featureIdOfChangedFeature : changedFeatureIDs) {
        	IFeatureBasedDomainObject domainObject = domainObjectFinder.find(featureIdOfChangedFeature);
            // Topological equality means a geometry with the same shape but a different vertex
            // order counts as unchanged and is skipped. The result is true as soon as one object
            // was updated.
            if (!changedGeometry.equalsTopo(domainObject.getGeometry())) {
                domainObject.setGeometryAndRecalculateGroessenAttributes(changedGeometry);
                updatePerformed = true;
            }
        }
        return updatePerformed;
    }
}
