package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.features.FeatureUtil;

import java.util.function.Consumer;

import org.locationtech.jts.geom.Geometry;

/**
 * Root-Interface für alle Domainobjekte, die auf GeoTools-Feature basieren.
 */
public interface IFeatureBasedDomainObject extends DomainObject<Long> {

    /**
     * Name des Attributs, in dem die Domain-ID im GeoTools-Feature-Feature stehen
     * soll.
     */
    String DOMAIN_ID_ATTRIBUTE = "ID";

    /**
     * Liefert ID des zugrundeliegenden GIS-Features, also in der Wertemenge
     * abweichend zu {@link DomainObject#getID()}.
     */
    String getFeatureId();

    /**
     * Liefert die verknüpfte Geometrie
     */
    Geometry getGeometry();

    /**
     * Setzt die verknüpfte Geometrie
     */
    void setGeometry(Geometry geom);

    /**
     * Hinterlegt das übergebene Feature als gekapseltes Feature dieses
     * Domainobjekts.
     * @param wrappedObject zu kapselndes Feature
     */
    void assignWrappedFeature(Object wrappedObject);

    Object getWrappedFeature();

    /**
     * Returns the same object as getWrappedFeature unless an implementation overrides this.
     */
    default Object getRawWrappedFeature() {
        return getWrappedFeature();
    }

    /**
     * Liefert die Flächengröße in Fachlicher Einheit
     * @return Flächengröße in Fachlicher Einheit
     */
    Double getGroesse();

    /**
     * Liefert die Flächengröße in Quadratmetern
     * @return Flächengröße in Quadratmetern
     */
    Double getGroesseM2();

    /**
     * Liefert ein Flächenmaß auf Basis der verknüpften Geometrie.
     * @return Fläche der Geometrie, 0 wenn keine Geometrie vorhanden ist
     */
    default double getGeometryArea() {
        // A missing geometry gives 0 instead of an exception. The area is in the geometry's
        // coordinate units.
        return getGeometry() == null ? 0 : getGeometry().getArea();
    }

    /**
     * Setzt die interne ID des Features zurück. Erst beim nächsten Getter-Zugriff
     * auf diese wird die ID aus dem GIS-Feature-Objekt bezogen.
     */
    void refreshFeatureIdOnNextGetterCall();

    /**
     * Stellt den Attributwert-Stand des letzten Sicherungspunkts wieder her
     */
    void resetAttributesToSavePoint();

    /**
     * Setzt den aktuellen Attributwert-Stand dieses Domainobjekts als Sicherungspunkt
     */
    void setAttributeSavePoint();

    /**
     * Berechnet alle Flächengrößen-Attribute entsprechend der aktuell hinterlegten
     * Geometrie des Objekts.
     */
    void calculateGroessenAttributesForCurrentGeometry();

    /**
     * Setzt die gegebene Geometrie für dieses Domainobjekt. Dies führt daraufhin
     * die übliche Berechnung aller Attributwerte für die neue Geometrie durch (vgl.
     * {@link #calculateGroessenAttributesForCurrentGeometry()}).
     */
    void setGeometryAndRecalculateGroessenAttributes(Geometry geometry);

    /**
     * Prüft, ob dieses Domainobjekt die gleichen Feature-Attribute (inkl. ID) wie
     * das Zielobjekt hat.
     * @param o das zu vergleichende Objekt.
     * @return true, wenn o dasselbe Objekt ist oder ein Feature-basiertes
     * Domainobjekt mit gleichen Feature-Attributen.
     */
    default boolean hasEqualFeatureAttributes(Object o) {
        boolean isEqual = false;
        if  (this == o) {
            isEqual = true;
        } else if (o instanceof IFeatureBasedDomainObject) {
            IFeatureBasedDomainObject otherDomainObject = (IFeatureBasedDomainObject) o;
            isEqual = internalFeatureUtil().areAttributesEqual(this.getWrappedFeature(), otherDomainObject.getWrappedFeature());
        }
        return isEqual;
    }
    /**
     * Ermittelt den hashCode für die Attribute dieses Domainobjekts.
     * @return den hashCode für die Attribute dieses Domainobjekts.
     */
    default int hashCodeOfFeatureAttributes() {
        // The factor 27 only scales the value. Equal attributes give equal hashes as long as
        // FeatureUtil's hash agrees with its attribute equality.
        return 27 * internalFeatureUtil().hashCodeOfFeatureAttributes(getWrappedFeature());
    }

    /**
     * Liefert eine Instanz von {@link de.evvomex.invekos.gisap.features.FeatureUtil}, die für
     * die Hash-Werte und equals benötigt wird.
     * @return FeatureUtil
     */
    FeatureUtil internalFeatureUtil();

    /**
     * Unregisters from the wrapped feature store. enableEventHandling must follow for events to
     * arrive again.
     */
    void disableEventHandling();

    void enableEventHandling();

    <T> void performCachedUpdate(Consumer<T> setAttributes);

    /**
     * Übernimmt die Attributwerte des übergebenen Features.
     *
     * @param simpleFeature Feature, dessen Attributwerte übernommen werden
     */
    void assignValuesFromFeature(Object simpleFeature);
}
