/*
 * Builds a Schlag or a Korrekturhinweis on top of a given domain object store; FNNFactory
 * delegates to it.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;

public interface FNNCreator {
    Schlag createSchlag(FeatureBasedDomainObjectStore domainObjectStore);

    Korrekturhinweis createKorrekturhinweis(FeatureBasedDomainObjectStore domainObjectStore);
}
