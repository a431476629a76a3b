package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObjectWithIntCode;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.BeanObject;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Consumer;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Geometry;

/**
 * <p>Basisimplementierung für alle mittels GeoTools zu flächigen GIS-Features
 * assoziierten Domain-Objekte.</p>
 */
public class FeatureBasedDomainObject extends BeanObject
                                      implements IFeatureBasedDomainObject {

    private static final Logger logger = Logger.getLogger(FeatureBasedDomainObject.class);

    /**
     * All ID, size, geometry and save-point state lives in the store; this class only resolves
     * attribute names through the attribute mapper and delegates.
     */
    protected final FeatureBasedDomainObjectStore domainObjectStore;
    protected final DomainAttributeMapper attributeMapper;
    private final AreaRounder areaRounder;
    protected final GeometryUtil precisionUtil;
    private final FeatureUtil featureUtil;

    /**
     * When false, setGeometry stores the given geometry unchanged; subclasses can switch
     * sanitizing off.
     */
    protected boolean shouldSanitizeGeometryBeforeStorage=true;


    public static Long domainIDAsLong(Object domainID) {
        return FeatureBasedDomainObjectStore.domainIDAsLong(domainID);
    }

    public FeatureBasedDomainObject(FeatureBasedDomainObjectStore domainObjectStore,
                                    DomainAttributeMapper attributeMapper,
                                    AreaRounder areaRounder,
                                    GeometryUtil precisionUtil,
                                    FeatureUtil featureUtil) {
        this.domainObjectStore = domainObjectStore;
        this.attributeMapper = attributeMapper;
        this.areaRounder = areaRounder;
        this.precisionUtil = precisionUtil;
        this.featureUtil = featureUtil;
    }

    @Override
    public String getFeatureId() {
        return domainObjectStore.getFeatureId();
    }

    @Override
    public Long getID() {
        Object idFromStore = domainObjectStore.getValue(attributeMapper.getIdAttribute());
        // A missing ID attribute yields null and is never passed to the Long conversion.
        if (idFromStore == null) {
            return null;
        }
        return domainIDAsLong(idFromStore);
    }

    @Override
    public void setID(Long id) {
        domainObjectStore.setValue(attributeMapper.getIdAttribute(), id);
    }

    @Override
    public Geometry getGeometry() {
        return domainObjectStore.getGeometry();
    }

    /**
     * Prüft, ob sich die gegebene Geometry <code>newGeometry</code> von
     * der aktuell gespeicherten Geometry unterscheidet. Im Unterschied zu
     * {@link Geometry#equals(Object)} wird hierbei ein exakter Vergleich
     * der Koordinatenwerte verwendet - vgl.
     * {@link  Geometry#equalsExact(Geometry)}.
     * @param newGeometry neue Geometry, die später ggf. per {@link #setGeometry(Geometry)}
     *        übernommen werden soll
     * @return true - wenn sich die Geometrien unterscheiden, false sonst
     */
    private boolean geometryHasChanged(Geometry newGeometry) {
        Geometry currentGeometry = domainObjectStore.getGeometry();
        // The identity check comes first and also covers both being null, so clearing an already
        // empty geometry counts as no change.
        if(currentGeometry == newGeometry) {
            return false;
        } else if (currentGeometry == null) {
            return true;
        } else if (newGeometry == null) {
            return true;
        } else {
            // equalsExact needs the same structure and vertex order, so the same shape with a
            // different start vertex counts as changed.
            return !newGeometry.equalsExact(currentGeometry);
        }
    }

    @Override
    public void setGeometry(Geometry geom) {
        // Unchanged geometries are neither sanitized nor written, so the store records no
        // modification. The sanitized result is what gets stored, so passing the same raw geometry
        // again can still count as a change.
        if(geometryHasChanged(geom)) {
            if(shouldSanitizeGeometryBeforeStorage) {
                // Geometrie vor dem Speichern bereinigen
                geom = this.precisionUtil.sanitizeGeometry(geom, this.getClass().getSimpleName() + ": " + this.toString());
            }
            domainObjectStore.setGeometry(geom);
        }
    }

    public Geometry getOldGeometry() {
        return domainObjectStore.getOldGeometry();
    }

    @Override
    public Double getGroesse() {
        // Accepts any Number in the store; for example an Integer 12 becomes 12.0.
        return toDouble( domainObjectStore.getValue(attributeMapper.getGroesseAttribute() ));
    }

    public void setGroesse(Double groesseFachlicheEinheit) {
        domainObjectStore.setValue(attributeMapper.getGroesseAttribute(), groesseFachlicheEinheit );
    }

    @Override
    public Double getGroesseM2() {
        // Like getGroesse, any Number in the store is accepted and converted to Double.
        Double groesse = toDouble(domainObjectStore.getValue(attributeMapper.getGroesseAttribute()));
        if (groesse == null) {
            return null;
        }
        // Converts from the domain area unit to square metres; setGroesseM2 applies the inverse
        // conversion.
        return areaRounder.toM2(groesse);
    }

    public void setGroesseM2(double groesse) {
        // Writes the same attribute as setGroesse, so the stored value is in the domain unit, not
        // in square metres.
        domainObjectStore.setValue(attributeMapper.getGroesseAttribute(), areaRounder.toDomainAreaUnit(groesse) );
    }

    public void setAttributeCachingEnabled(boolean isAttributeCachingEnabled) {
        domainObjectStore.setAttributeCachingEnabled(isAttributeCachingEnabled);
    }

    public boolean isAttributeCachingEnabled() {
        return domainObjectStore.isAttributeCachingEnabled();
    }

    public void applyCachedAttributeChanges() {
        domainObjectStore.flushAttributeCache();
    }

    /**
     * Liefert den Attributwert zum gegebenen Attributnamen.
     * @param name Attributname
     * @return Attributwert
     */
    public Object getValueByName(String name) {
        return domainObjectStore.getValue(name);
    }

    @Override
    public void assignWrappedFeature(Object simpleFeature) {
        domainObjectStore.setWrappedFeature(simpleFeature);
    }

    @Override
    public Object getWrappedFeature() {
        return domainObjectStore.getWrappedFeature();
    }

    @Override
    public void refreshFeatureIdOnNextGetterCall() {
        domainObjectStore.refreshFeatureIdOnNextGetterCall();
    }

    /**
     * Extrahiert aus einem Collection von Objekten vom Typ {@link FeatureBasedDomainObject}
     * die jeweiligen Domain-IDs in einer neuen Liste.
     * @param domainObjects zu bearbeitendes Collection von Objekten
     * @return eine neue Liste mit den zugehörigen Domain-IDs aller übergebenen Objekte
     * <em>in der Reihenfolge, wie sie von domainObjects zurückgegeben wird !</em>
     */
    public static Collection<Long> extractDomainIDs(Collection<? extends FeatureBasedDomainObject> domainObjects) {
        // Objects without an ID add a null entry. Duplicates and the source order are kept, and an
        // empty input gives an empty list.
        Collection<Long> domainObjectIDs = new ArrayList<>();
        for (FeatureBasedDomainObject domainObject: domainObjects) {
            domainObjectIDs.add(domainObject.getID());
        }
        return domainObjectIDs;
    }


    /**
     * Getter für den {@link AreaRounder} für Subklassen.
     * @return AreaRounder
     */
    protected final AreaRounder getAreaRounder() {
        return areaRounder;
    }


    /**
     * Aktueller Attributwert dieses Domainobjekts wird als Sicherungspunkt
     * hinterlegt.
     */
    @Override
    public void setAttributeSavePoint() {
        domainObjectStore.saveCurrentWrappedFeatureAsSavePoint();
    }

    /**
     * Wiederherstellen des Attributwert-Stands des letzten Sicherungspunkts
     */
    @Override
    public void resetAttributesToSavePoint() {
        domainObjectStore.resetWrappedFeatureToSavePoint();
    }

    @Override
    public void disableEventHandling() {
        domainObjectStore.unregisterAsListenerOfWrappedFeatureStore();
    }

    @Override
    public void enableEventHandling() {
        domainObjectStore.registerAsListenerOfWrappedFeatureStore();
    }


    /**
     * Convenience Methode zum nullpointer-freien Konvertieren von Objekt
     * in Double-Wert.
     * @param value  zu konvertierendes Objekt
     * @return Double-Wert dieses Objekts oder <code>null</code>
     */
    protected Double toDouble(Object value) {
        if (value==null) {
            return null;
        }
        // Any value that is not a Number throws ClassCastException.
        Number valueAsNumber = (Number)value;
        return valueAsNumber.doubleValue();
    }

    /**
     * Konvertiert den übergebenen int-Wert zu Boolean.
     * @param intValue int-Wert
     * @return true wenn intValue==1, false sonst (auch wenn intValue==null).
     * @precondition  intValue==1 || intValue == 0 || inValue==null.
     */
    public static Boolean integer2Boolean(Integer intValue) {
        // Any value other than 1, such as 0 or 2, gives false. Null also gives false, not null.
        return intValue==null? false: intValue.intValue() == 1;
    }

    /**
     * Konvertiert den übergebenen Boolean-Wert zu Integer.
     * @param boolValue Boolean-Wert
     * @return 1 für true, 0 für false,
     *     null wenn boolValue==null.
     */
    public static Integer boolean2Integer(Boolean boolValue) {
        if (boolValue==null) {
            return null;
        }
        return boolValue.booleanValue() ? 1 : 0;
    }

    /**
     * Konvertiert Strings zu einem Boolean-Wert.
     * @param string String
     * @return Boolean-Wert, der dem übergebenen Wert entspricht.
     *         Bei "true", "j" oder der Zahl 1: true <br/>
     *         Bei <pre>null</pre>: null <br/>
     *         Sonst: false
     */
    public static Boolean string2Boolean(String string) {
        Boolean boolValue ;
        if (string == null) {
            boolValue = null;
        } else if ("true".equalsIgnoreCase(string)) {
            boolValue = Boolean.TRUE;
        } else {
            try {
                // Numeric strings go through integer2Boolean, so "1" is true while "0" and "2" are
                // false. Only non-numeric strings reach the "j" check.
                boolValue = integer2Boolean(Integer.parseInt(string));
            } catch (NumberFormatException nfe) {
                boolValue = string.equalsIgnoreCase("j") ? Boolean.TRUE : Boolean.FALSE;
            }
        }
        return boolValue;
    }

    /**
     * Convenience Methode zum nullpointer-freien Konvertieren von Objekt
     * in int-Wert.
     * @param value zu konvertierendes Objekt
     * @return int oder <code>null</code>
     */
    protected Integer toInteger(Object value) {
        if (value==null) {
            return null;
        }
        Number valueAsNumber = (Number)value;
        // intValue truncates; for example 2.7 becomes 2.
        return valueAsNumber.intValue();
    }

    /**
     * Prüfung, ob das Domain-Objekt seit dem letzten Sicherungspunkt verändert
     * wurde, oder nicht.
     * @return true - es sind seit dem letzten per
     *    {@link #setAttributeSavePoint()} hinterlegten Sicherungspunkt Änderungen
     *    vorhanden, false Attribute entsprechen dem letzten Sicherungspunktstand.
     */
    public boolean wasChangedSinceLastSavePoint() {
        return domainObjectStore.hasChangedSinceLastSavePoint();
    }

    @Override
    public void calculateGroessenAttributesForCurrentGeometry() {
        // setGeometryAndRecalculateGroessenAttributes calls the Internal variant directly, inside
        // its own single cached update.
        performCachedUpdate(o -> calculateGroessenAttributesForCurrentGeometryInternal());
    }

    protected void calculateGroessenAttributesForCurrentGeometryInternal() {
        // Requires a geometry; with a null geometry this throws NullPointerException.
        setGroesseM2(getGeometry().getArea());
    }

    @Override
    public void setGeometryAndRecalculateGroessenAttributes(Geometry geometry) {
        performCachedUpdate(o -> {
            // The geometry is set first, so the size is computed from the stored, possibly
            // sanitized, geometry.
            setGeometry(geometry);
            calculateGroessenAttributesForCurrentGeometryInternal();
        });
    }

    protected final void setCodelisteAttribute(CodelisteObjectWithIntCode newValue, CodelisteObjectWithIntSetter setter) {
        // Codes of zero or below count as no selection and are stored as null.
        if (newValue != null && newValue.getCodeAsInt()  > 0) {
            setter.set(newValue.getCodeAsInt());
        } else {
            setter.set(null);
        }
    }

    protected final boolean charToBoolean(String attributeName) {
        // A value that is not a String throws ClassCastException. Null, and anything other than
        // "j" or "t" in any case, reads as false.
        String valueFromStore = (String) domainObjectStore.getValue(attributeName);
        if (!"j".equalsIgnoreCase(valueFromStore) && !"t".equalsIgnoreCase(valueFromStore)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Always writes "j" or "n" and never "t", although charToBoolean also accepts "t".
     */
    protected final void setCharFromBoolean(String attributeName, boolean newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            domainObjectStore.setValue(attributeName, "j");
        } else {
            domainObjectStore.setValue(attributeName, "n");
        }
    }

    @Override
    public String toString() {
        // The whole output, including subclass attributesToString, is guarded, so the label built
        // for geometry sanitizing and any logging never fail because of it. The hex part comes
        // from the attribute-based hashCode and changes when the attributes change.
        try {
            return new StringBuilder("[")
                    .append(this.getClass().getSimpleName())
                    .append('@')
                    .append(Integer.toHexString(this.hashCode()))
                    .append(" ")
                    .append(attributesToString())
                    .append("]")
                    .toString();
        } catch (Exception e) {
            logger.error("Error in toString():", e);
            return new StringBuilder("[Error in toString()] ")
                    .append(e.getClass().getSimpleName())
                    .append(" ")
                    .append(e.getMessage())
                    .append(" cause: ")
                    .append(e.getCause())
                    .toString();
        }
    }

    /**
     * Methode wird von der {@link #toString()}-Methode innerhalb der eckigen
     * Klammern ausgefüllt. Ggf. in Subklassen überschreiben, um Attribute
     * anzuzeigen.
     * @return zu ergänzende Attributinformation für Objekt
     */
    protected String attributesToString() {
        // ID and size are read through the getters, so conversion errors thrown there end up in
        // the catch block of toString.
        String featureId = new StringBuilder("featureId=").append(this.getFeatureId()).toString();
        String domainId = new StringBuilder().append(attributeMapper.getIdAttribute()).append("=").append(String.valueOf(this.getID())).toString();
        String groesse = new StringBuilder().append(attributeMapper.getGroesseAttribute()).append("=").append(String.valueOf(this.getGroesse())).toString();
        return new StringBuilder().append(featureId).append(" ").append(domainId).append(" ").append(groesse).toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the wrapped feature's attributes and changes when they change.
        // Objects held in hash-based collections must not be modified while they are stored there.
        return hasEqualFeatureAttributes(o);
    }

    @Override
    public int hashCode() {
        // Derived from the same feature attributes as equals, so the two stay consistent.
        return hashCodeOfFeatureAttributes();
    }

    @Override
    public FeatureUtil internalFeatureUtil() {
        return this.featureUtil;
    }

    @Override
    public <T> void performCachedUpdate(Consumer<T> setAttributes) {
        domainObjectStore.performCachedUpdate(setAttributes, (T) this);
    }

    @Override
    public void assignValuesFromFeature(Object simpleFeature) {
        this.domainObjectStore.setValuesFromFeature(simpleFeature);
    }

}
