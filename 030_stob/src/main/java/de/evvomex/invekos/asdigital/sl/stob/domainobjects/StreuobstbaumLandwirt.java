/*
 * Farmer-side fruit-tree domain object that reads and writes its values in the feature store,
 * using the column names from StreuobstbaumLandwirtAttributeMapper. Setting the start year of the
 * commitment stores it, recalculates the end year and then, for new trees only, derives the
 * replacement flag from that year. Setting the replacement flag recalculates the end year only for
 * trees that are not new. Both setters run inside performCachedUpdate, and the start-year path can
 * call setErsatz from within it.
 */
package de.evvomex.invekos.asdigital.sl.stob.domainobjects;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StobEndejahrVerpflichtungCalculator;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

public class StreuobstbaumLandwirt extends Streuobstbaum {

    @Inject
    public StreuobstbaumLandwirt(@Assisted FeatureBasedDomainObjectStore domainObjectStore,
                                 StreuobstbaumLandwirtAttributeMapper attributeMapper,
                                 AreaRounder areaRounder,
                                 GeometryUtil precisionUtil,
                                 FeatureUtil featureUtil,
                                 StobEndejahrVerpflichtungCalculator verpflichtungsendeCalculator) {
        super(domainObjectStore, attributeMapper, areaRounder, precisionUtil, featureUtil,
                verpflichtungsendeCalculator);
    }

    /**
     * Narrows the inherited mapper so the extra getters can be reached; the cast holds because the
     * constructor only accepts a StreuobstbaumLandwirtAttributeMapper.
     */
    @Override
    protected StreuobstbaumLandwirtAttributeMapper getAttributeMapper() {
        return (StreuobstbaumLandwirtAttributeMapper) this.attributeMapper;
    }

    public void setStartjahrVerpflichtung(Integer value) {
        performCachedUpdate(o -> {
            this.domainObjectStore.setValue(getAttributeMapper().getStartjahrAttribute(), value);
            // Both recalculations run after the value is stored, because they read the year back
            // through the store.
            recalculateEndejahrVerpflichtung();
            recalculateErsatz();
        });
    }

    public void setErsatz(boolean ersatz) {
        performCachedUpdate(o -> {
            setCharFromBoolean(getAttributeMapper().getErsatzpflanzungAttribute(), ersatz);
            // For new trees the end year is left alone here, since setStartjahrVerpflichtung
            // already recalculates it before calling recalculateErsatz.
            if (!isNew()) {
                recalculateEndejahrVerpflichtung();
            }
        });
    }

    /**
     * Only new trees that have a start year are touched. Year 2022 forces the flag to true, 2023
     * forces it to false, and any other year leaves it as it is. Example: a new tree marked as
     * replacement is given start year 2023, so setErsatz(false) runs and the replaced-tree ID
     * becomes null.
     */
    private void recalculateErsatz() {
        if (isNew() && getStartjahrVerpflichtung() != null) {
            Boolean newErsatzValue = null;
            if (getStartjahrVerpflichtung() == 2022) {
                newErsatzValue = true;
            } else if (getStartjahrVerpflichtung() == 2023) {
                newErsatzValue = false;
            }
            // Comparing with the current flag skips setErsatz when nothing would change, so the ID
            // is cleared only on a real change from true to false.
            if ((newErsatzValue != null) && isErsatz() != newErsatzValue.booleanValue()) {
                setErsatz(newErsatzValue);
                if (!newErsatzValue) {
                    setErsetzterBaumID(null);
                }
            }
        }
    }

    public String getKennung() {
        return (String) this.domainObjectStore.getValue(getAttributeMapper().getKennungAttribute());
    }

    public boolean isAb2023Beantragt() {
        return charToBoolean(getAttributeMapper().getAb2023Attribute());
    }

    public void setAb2023Beantragt(boolean newValue) {
        setCharFromBoolean(getAttributeMapper().getAb2023Attribute(), newValue);
    }

    public Long getErsetzterBaumID() {
        return domainIDAsLong(this.domainObjectStore.getValue(getAttributeMapper().getErsetzerBaumID()));
    }

    /**
     * Writes straight to the store without performCachedUpdate, unlike the start-year and
     * replacement setters.
     */
    public void setErsetzterBaumID(Long ersetzterBaumID) {
        this.domainObjectStore.setValue(getAttributeMapper().getErsetzerBaumID(), ersetzterBaumID);
    }
}
