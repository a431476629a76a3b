/*
 * A second, separate Guice singleton TierContainer of Mutterkuh records.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

@Singleton
public class MutterkuhOrigContainer extends TierContainer<Mutterkuh>
{

}
