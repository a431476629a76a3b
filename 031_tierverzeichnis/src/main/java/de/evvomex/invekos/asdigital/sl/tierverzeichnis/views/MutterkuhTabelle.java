/*
 * Singleton table for Mutterkuh; it passes MutterkuhTabelleInternal.class to the base table as its
 * internal type.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import com.google.inject.Singleton;

@Singleton
public class MutterkuhTabelle extends TierTabelle {

	public MutterkuhTabelle() {
		super(MutterkuhTabelleInternal.class);
	}
}
