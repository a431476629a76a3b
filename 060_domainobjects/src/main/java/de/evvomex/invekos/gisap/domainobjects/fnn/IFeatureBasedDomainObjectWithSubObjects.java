package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.util.misc.CollectionUtil;

import java.util.Collection;

/**
 * Feature-basiertes Domainobjekt mit Kindelementen.
 * @param <S> Typ der Kindelemente, die von der konkreten, abgeleiteten Klasse
 * verwaltet werden.
 */
public interface IFeatureBasedDomainObjectWithSubObjects<S extends IFeatureBasedDomainObject>
        extends IFeatureBasedDomainObject {

    Collection<S> getDomainObjects();

    void addDomainObject(S domainObject);

    /**
     * Prüft zwei Objekte inklusive der Kindelemente auf Gleichheit, wobei für
     * die Kindelemente {@link CollectionUtil#isEqualCollection} angewendet wird.
     *
     * @param o das zu prüfende Objekt
     * @param collectionUtil Collection-Utility für den Gleichheitstest
     *
     * @return true, wenn Objekt gleich dem gegebenen Objekt.
     */
    default boolean deepEquals(Object o, CollectionUtil collectionUtil) {
        boolean isEqual = this == o;
        // Unlike hasEqualFeatureAttributes, both objects must share the same runtime class. The
        // child collections are then compared with CollectionUtil.
        if (!isEqual && o != null && this.getClass().equals(o.getClass())) {
            IFeatureBasedDomainObjectWithSubObjects<?> other = (IFeatureBasedDomainObjectWithSubObjects<?>) o;
            isEqual = hasEqualFeatureAttributes(o) &&
                    collectionUtil.isEqualCollection(getDomainObjects(), other.getDomainObjects());
        }
        return isEqual;
    }

    /**
     * hashCode-Implementierung für konkrete Subklassen inkl. der enthaltenen
     * Kinder.
     * @return hashCode aus Feature-Attributen und Kindelementen
     */
    default int hashCodeImpl() {
        // The result is the product of both hashes, so a zero attribute hash makes it zero
        // whatever the children are.
        return hashCodeOfFeatureAttributes() * getDomainObjects().hashCode();
    }
}
