/*
 * Common base of MutterkuhTabelle and MutterschafTabelle; it only forwards the class of the
 * internal table type to Tabelle.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.views;

import de.evvomex.invekos.gisap.tabellen.Tabelle;
import de.evvomex.invekos.gisap.tabellen.TabelleInternal;

public class TierTabelle extends Tabelle {
	public TierTabelle(Class<? extends TabelleInternal> classOfTabelleInternalInstance) {
		super(classOfTabelleInternalInstance);
	}
}
