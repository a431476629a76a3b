/*
 * A parcel domain object that adds writers for two attributes, FLIK and code B. Each value goes
 * into the shared domain object store under an attribute name taken from the attribute mapper. The
 * constructor only forwards its collaborators to the parent, and the mapper is downcast whenever
 * an attribute name is needed.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.AntragsparzelleDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class Antragsparzelle extends Parzelle implements IAntragsparzelle {

    public Antragsparzelle(FeatureBasedDomainObjectStore domainObjectStore,
                           AntragsparzelleDomainAttributeMapper attributeMapper,
                           AreaRounder areaRounder,
                           Codeliste<Erosionsklasse> codelisteErosion,
                           ErzeugerregionProvider erzeugerregionProvider,
                           GeometryUtil precisionUtil, FeatureUtil featureUtil) {
        super(domainObjectStore, attributeMapper, areaRounder, codelisteErosion, erzeugerregionProvider, precisionUtil, featureUtil);
    }

    public void setFLIK(String flik) {
        domainObjectStore.setValue(getAttributeMapper().getFLIKAttribute(), flik);
    }

    /**
     * The constructor only accepts an AntragsparzelleDomainAttributeMapper, so this cast succeeds
     * as long as the inherited field holds that constructor argument.
     */
    private AntragsparzelleDomainAttributeMapper getAttributeMapper() {
        return (AntragsparzelleDomainAttributeMapper) attributeMapper;
    }

    @Override
    public void setStringCodeB(String codeB) {
        domainObjectStore.setValue(getAttributeMapper().getCodeBAttribute(), codeB);
    }
}
