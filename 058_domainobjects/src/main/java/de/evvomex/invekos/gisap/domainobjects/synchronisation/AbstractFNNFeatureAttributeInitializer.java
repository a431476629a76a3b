/*
 * Adds an FNNFactory and a FeatureBasedDomainObjectStoreFactory to the base attribute initializer.
 * Subclasses use them to wrap a feature in a domain object store and build an FNN domain object
 * over it, as KorrekturhinweisAttributeInitializer does.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public abstract class AbstractFNNFeatureAttributeInitializer extends AbstractFeatureAttributeInitializer {
    
    /**
     * Both are visible to subclasses and are set once in the constructor.
     */
    protected final FNNFactory fnnFactory;
    protected final FeatureBasedDomainObjectStoreFactory featureStoreFactory;
    
    public AbstractFNNFeatureAttributeInitializer(
            DomainIDGenerator domainIDGenerator,
            FNNFactory fnnFactory,
            FeatureBasedDomainObjectStoreFactory featureStoreFactory,
            GeometryUtil geometryUtil) {
        super(domainIDGenerator, geometryUtil);
        
        this.fnnFactory = fnnFactory;
        this.featureStoreFactory = featureStoreFactory;
    }
    
}
