/*
 * A creator that turns one accepted Querpruefung rule into Schlag checks.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

public interface QuerpruefungenFnnCreator extends QuerpruefungenCreator {

	/**
	 * Adds the checks built for pruef to schlagChecks. QuerpruefungenGaFnn calls this only after
	 * isAppropriate returned true.
	 */
	public void createQuerpruefungen(final Querpruefung pruef, final DomainObjectCheckCategory<ISchlag> schlagChecks);

}
