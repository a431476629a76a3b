/*
 * The creation contract that turns a domain-object store into a VorabkontrollErgebnis;
 * VorabkontrollDomainObjectFactory uses it for every result it builds.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;

public interface VorabkontrolleCreator {
  public VorabkontrollErgebnis createVorabkontrollErgebnis(FeatureBasedDomainObjectStore domainObjectStore);
}
