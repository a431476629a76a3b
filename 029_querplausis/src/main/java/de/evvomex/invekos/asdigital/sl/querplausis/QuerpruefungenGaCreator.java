/*
 * Contract for creators that turn one Querpruefung into a Ja-case and a Nein-case GA entry. The
 * provider calls these only after the inherited isAppropriate accepts the Querpruefung, and it
 * drops null results.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungenCreator;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public interface QuerpruefungenGaCreator extends QuerpruefungenCreator {
	public PlausifileExtensionEntry createQuerpruefungGaForJaFall(Querpruefung querpruefung);

	public PlausifileExtensionEntry createQuerpruefungGaForNeinFall(Querpruefung querpruefung);
}
