/*
 * Base for initializers that prepare features. For each feature of a collection, the default
 * geometry is first made precise, then the subclass's initAttributes(SimpleFeature) runs on it.
 * Subclasses use the protected helpers to assign domain IDs from the injected generator, mark
 * objects as new and fill size attributes from the geometry. The forceNewID flag is instance state
 * that changes how the ID helper behaves for every later call.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureAttributeInitializer;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.invekos.gisap.util.misc.ObjectWithDbStatus;

import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public abstract class AbstractFeatureAttributeInitializer implements FeatureAttributeInitializer {

	protected final DomainIDGenerator domainIDGenerator;
    private final GeometryUtil geometryUtil;
	private boolean forceNewID;

    public AbstractFeatureAttributeInitializer(
			DomainIDGenerator domainIDGenerator,
			GeometryUtil geometryUtil) {
			this.domainIDGenerator = domainIDGenerator;
			this.geometryUtil = geometryUtil;
	}
	
	
	@Override
	public void initAttributes(FeatureCollection<SimpleFeatureType, SimpleFeature> features) {
		// try-with-resources closes the iterator even if a subclass throws partway through the
		// collection.
		try (FeatureIterator<SimpleFeature> featureIterator = features.features()) {
			while (featureIterator.hasNext()) {
				SimpleFeature currentFeature = featureIterator.next();
				makeGeometryPrecise(currentFeature);
				initAttributes(currentFeature);
			}
		}
	}

    private void makeGeometryPrecise(SimpleFeature currentFeature) {
        Geometry geometryOfCurrentFeature = (Geometry) currentFeature.getDefaultGeometry();
        if (geometryOfCurrentFeature != null) {
            currentFeature.setDefaultGeometry(geometryUtil.makePrecise(geometryOfCurrentFeature));
        }
    }
	
	/**
	 * Both null and 0 count as unset, so an object with ID 0 also gets a fresh ID. The DB status
	 * is left alone here.
	 */
	protected void setDomainObjectIDOnlyIfNotAlreadySet(FeatureBasedDomainObject domainObject) {
	    if (domainObject.getID() == null || domainObject.getID() == 0) {
            domainObject.setID(domainIDGenerator.getUniqueDomainID());
        }
	}
    
    /**
     * With force enabled, every object gets a new ID and new status, even one that already has an
     * ID such as 42. Otherwise only unset IDs (null or 0) are replaced.
     */
    protected final void setDomainObjectIDAndNewStatusOnlyIfNotAlreadySet(FeatureBasedDomainObject domainObject) {
    	if (forceNewID) {
    		 setDomainObjectIDAndNewStatus(domainObject);
    	} else if (domainObject.getID() == null || domainObject.getID() == 0) {
        	setDomainObjectIDAndNewStatus(domainObject);
        }
    }
    
    public void setForceNewIDEnabled(boolean enabled) {
        this.forceNewID = enabled;
    }
	
	protected void setDomainObjectIDAndNewStatus(FeatureBasedDomainObject domainObject) {
        domainObject.setID(domainIDGenerator.getUniqueDomainID());
        
        if( domainObject instanceof ObjectWithDbStatus) {
        	((ObjectWithDbStatus)domainObject).setNewStatus();
        }
	}
	
	/**
	 * A size of null or 0.0 counts as missing. It is recalculated only when a geometry exists, so
	 * an object without geometry keeps its unset size.
	 */
	protected void setGroessenAttributesFromGeometryIfNull(IFeatureBasedDomainObject domainObject) {
        if ((isGroesseNotInitialized(domainObject)) 
                && (domainObject.getGeometry() != null)) {
            domainObject.calculateGroessenAttributesForCurrentGeometry();
        }
    }

    private boolean isGroesseNotInitialized(IFeatureBasedDomainObject domainObject) {
        return (domainObject.getGroesse() == null || domainObject.getGroesse() == 0.0d);
    }
}
