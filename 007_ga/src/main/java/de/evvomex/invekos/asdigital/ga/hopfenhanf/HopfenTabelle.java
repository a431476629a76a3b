/*
 * Guice singleton list of Hopfen rows naming the GA fields that HopfenUtil finds.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.ga.GaTabelle;

@Singleton
public class HopfenTabelle extends GaTabelle<HopfenEntry> {

	public HopfenTabelle() {
		super();
	}

}
