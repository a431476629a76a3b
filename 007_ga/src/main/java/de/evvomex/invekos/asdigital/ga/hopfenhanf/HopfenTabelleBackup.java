/*
 * Guice singleton list of Hopfen rows holding the GA values that HopfenUtil saves.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.ga.GaTabelle;

@Singleton
public class HopfenTabelleBackup extends GaTabelle<HopfenEntry> {

	public HopfenTabelleBackup() {
		super();
	}

}
