/*
 * A feature-based domain object with one flag attribute, Auszahlung. The flag is read and written
 * through inherited char/boolean helpers, under the attribute name supplied by a mapper that must
 * provide it. isAuszahlungUninitialized reads the raw stored value directly, so it can tell a
 * value that was never set apart from a stored one.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapperWithAuszahlung;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class DomainObjectWithAuszahlung extends FeatureBasedDomainObject {

    public DomainObjectWithAuszahlung(FeatureBasedDomainObjectStore domainObjectStore,
                                      DomainAttributeMapper attributeMapper,
                                      AreaRounder areaRounder,
                                      GeometryUtil precisionUtil, FeatureUtil featureUtil) {
        super(domainObjectStore, attributeMapper, areaRounder, precisionUtil, featureUtil);
    }

    public boolean isAuszahlung() {
        return charToBoolean(getAttributeMapper().getAuszahlungAttribute());
    }

    /**
     * The constructor accepts any DomainAttributeMapper, so this cast fails when it is called
     * unless the stored mapper is a DomainAttributeMapperWithAuszahlung.
     */
    private DomainAttributeMapperWithAuszahlung getAttributeMapper() {
        return (DomainAttributeMapperWithAuszahlung) this.attributeMapper;
    }

    public void setAuszahlung(boolean auszahlung) {
        setCharFromBoolean(getAttributeMapper().getAuszahlungAttribute(), auszahlung);
    }

    public boolean isAuszahlungUninitialized() {
        // Both null and the empty string count as uninitialized. The cast assumes the store holds
        // a String for this attribute.
        String currentValue = (String) this.domainObjectStore.getValue(getAttributeMapper().getAuszahlungAttribute());
        if(currentValue == null || currentValue.isEmpty()) {
            return true;
        }
        return false;
    }


}
