/*
 * Singleton table for Mutterschaf; it passes MutterschafTabelleInternal.class to the base table as
 * its internal type.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import com.google.inject.Singleton;

@Singleton
public class MutterschafTabelle extends TierTabelle {

	public MutterschafTabelle() {
		super(MutterschafTabelleInternal.class);
	}
}
