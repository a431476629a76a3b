/*
 * Creates a feature-based domain object for a domain ID; it can be supplied as a lambda.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

@FunctionalInterface
public interface DomainObjectFactory<T extends IFeatureBasedDomainObject> {
    T createDomainObject(Long domainID);
}
