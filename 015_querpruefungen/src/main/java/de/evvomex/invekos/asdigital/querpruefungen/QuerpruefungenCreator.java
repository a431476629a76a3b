/*
 * Lets a creator decide whether it handles a given Querpruefung rule.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public interface QuerpruefungenCreator
{
	boolean isAppropriate(final Querpruefung pruef);
	
}
