/*
 * Domain object for one Streuobst tree, kept in a feature-based domain object store. Each
 * attribute is read and written under the column name that StreuobstbaumAttributeMapper gives. The
 * size is fixed and cannot be set. The commitment end year is recalculated by the injected
 * StobEndejahrVerpflichtungCalculator using this tree's ID, replacement flag and start year.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.DomainObjectWithAuszahlung;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class Streuobstbaum extends DomainObjectWithAuszahlung implements IStreuobstbaum {

    private final StobEndejahrVerpflichtungCalculator verpflichtungsendeCalculator;

    @Inject
    public Streuobstbaum(@Assisted FeatureBasedDomainObjectStore domainObjectStore, StreuobstbaumAttributeMapper attributeMapper, AreaRounder areaRounder, GeometryUtil precisionUtil, FeatureUtil featureUtil, StobEndejahrVerpflichtungCalculator verpflichtungsendeCalculator) {
        super(domainObjectStore, attributeMapper, areaRounder, precisionUtil, featureUtil);
        this.verpflichtungsendeCalculator = verpflichtungsendeCalculator;
    }

    /**
     * Converts the fixed 25 m² into the domain area unit through the AreaRounder.
     */
    public Double getGroesse() {
        return getAreaRounder().toDomainAreaUnit(getGroesseM2());
    }

    /**
     * Ignores its argument, so the size always stays at 25 m².
     */
    public void setGroesse(Double groesseFachlicheEinheit) {
        // Groesse ist fest vorgegeben und wird nicht gesetzt
    }

    /**
     * 25 equals BAUM_QUADRAT_KANTENLAENGE 5 squared, a 5 m by 5 m square per tree.
     */
    public Double getGroesseM2() {
        return (double)25;
    }

    public void setGroesseM2(double groesse) {
        // Groesse ist fest vorgegeben und wird nicht gesetzt
    }

    protected StreuobstbaumAttributeMapper getAttributeMapper() {
        return (StreuobstbaumAttributeMapper) attributeMapper;
    }

    @Override
    public Integer getStartjahrVerpflichtung() {
        return toInteger(domainObjectStore.getValue(getAttributeMapper().getStartjahrAttribute()));
    }

    @Override
    public void setStartjahrVerpflichtung(Integer value) {
        domainObjectStore.setValue(getAttributeMapper().getStartjahrAttribute(), value);
    }

    @Override
    public boolean isErsatz() {
        // The flag is stored as a character attribute and converted to and from boolean.
        return charToBoolean(getAttributeMapper().getErsatzpflanzungAttribute());
    }

    @Override
    public void setErsatz(boolean ersatz) {
        setCharFromBoolean(getAttributeMapper().getErsatzpflanzungAttribute(), ersatz);
    }

    /**
     * The calculator branches on isNew, isErsatz and the start year, so set those values before
     * calling this.
     */
    public void recalculateEndejahrVerpflichtung() {
        verpflichtungsendeCalculator.setEndejahrVerpflichtung(this);
    }

    @Override
    public Integer getEndejahrVerpflichtung() {
        return toInteger(domainObjectStore.getValue(getAttributeMapper().getEndejahrAttribute()));
    }

    @Override
    public void setEndejahrVerpflichtung(Integer value) {
        domainObjectStore.setValue(getAttributeMapper().getEndejahrAttribute(), value);
    }

    /**
     * A null or non-positive ID counts as new; for example, IDs -4 and 0 are new. BaumStatistik,
     * however, counts ID 0 as carried over.
     */
    public boolean isNew() {
        if (getID() == null || getID() <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getBemerkung() {
        return (String) domainObjectStore.getValue(getAttributeMapper().getBemerkungAttribute());
    }

    @Override
    public void setBemerkung(String bemerkung) {
        domainObjectStore.setValue(getAttributeMapper().getBemerkungAttribute(), bemerkung);
    }
}
