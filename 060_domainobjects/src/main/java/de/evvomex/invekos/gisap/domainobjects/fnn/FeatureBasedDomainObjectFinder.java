/*
 * Looks up feature-based domain objects held in one map, either directly by map key or by feature
 * ID through a scan of all map values.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public class FeatureBasedDomainObjectFinder<K, T extends IFeatureBasedDomainObject> implements FNNDomainObjectFinder<T> {

    private final Map<K,T> searchMap;

    public FeatureBasedDomainObjectFinder(Map<K,T> searchMap) {
        this.searchMap = searchMap;
    }

    @Override
    public T find(String featureID) {
        return findForAttribute(IFeatureBasedDomainObject::getFeatureId, featureID);
    }


    /**
     * Returns the first value, in the map's iteration order, whose getter result matches per
     * Objects.equals, so a null search value matches an object whose attribute is null; returns
     * null when nothing matches.
     */
    protected <A> T findForAttribute(Function<T, A> attributeGetter,
                                  Object searchedAttributeValue) {
        T retrievedDomainObject = null;
        for (T domainObject: searchMap.values()) {
            if (Objects.equals(attributeGetter.apply(domainObject),searchedAttributeValue)) {
                retrievedDomainObject = domainObject;
                break;
            }
        }
        return retrievedDomainObject;
    }

    /**
     * Direct hash lookup by key, unlike find(String), which scans every value.
     */
    public T find(K id) {
        return this.searchMap.get(id);
    }

}
