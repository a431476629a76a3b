/*
 * A second, separate Guice singleton TierContainer of Mutterschaf records.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

@Singleton
public class MutterschafOrigContainer extends TierContainer<Mutterschaf>
{

}
