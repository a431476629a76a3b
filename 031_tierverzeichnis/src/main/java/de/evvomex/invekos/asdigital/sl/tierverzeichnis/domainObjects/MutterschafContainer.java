/*
 * Guice singleton TierContainer typed for Mutterschaf records.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

@Singleton
public class MutterschafContainer extends TierContainer<Mutterschaf>
{

}
