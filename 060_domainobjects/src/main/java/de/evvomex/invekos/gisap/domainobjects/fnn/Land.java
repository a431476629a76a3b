/*
 * Guice keeps a single instance. Its store is injected afterwards through setDomainObjectStore,
 * which must be called before getGeometry.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;

import org.locationtech.jts.geom.Geometry;

@Singleton
public class Land {

	private FeatureBasedDomainObjectStore domainObjectStore;

    public void setDomainObjectStore(FeatureBasedDomainObjectStore domainObjectStore) {
        this.domainObjectStore = domainObjectStore;
    }
    
    public Geometry getGeometry() {
    	return domainObjectStore.getGeometry();
    }
}
