/*
 * Creates the Streuobst area and tree domain objects around an existing domain object store.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;

public interface StofDomainObjectCreator {

    Streuobstflaeche createStreuobstFlaeche(FeatureBasedDomainObjectStore domainObjectStore);

    Streuobstbaum createBaum(FeatureBasedDomainObjectStore domainObjectStore);

}
