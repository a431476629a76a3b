/*
 * Looks up a feature-based domain object by its feature ID string.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

@FunctionalInterface
public interface FNNDomainObjectFinder<T extends IFeatureBasedDomainObject> {

    T find(String featureId);

}
