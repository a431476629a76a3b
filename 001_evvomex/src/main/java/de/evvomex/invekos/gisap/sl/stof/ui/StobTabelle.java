/*
 * Guice singleton table definition whose contents are described by StobTabelleInternal.
 */
package de.evvomex.invekos.gisap.sl.stof.ui;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.tabellen.Tabelle;

@Singleton
public class StobTabelle extends Tabelle {

	public StobTabelle() {
		super(StobTabelleInternal.class);
	}
}
