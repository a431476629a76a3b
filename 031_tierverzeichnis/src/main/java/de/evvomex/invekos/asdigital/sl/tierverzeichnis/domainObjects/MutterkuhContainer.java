/*
 * Guice singleton TierContainer typed for Mutterkuh records.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

@Singleton
public class MutterkuhContainer extends TierContainer<Mutterkuh>
{

}
