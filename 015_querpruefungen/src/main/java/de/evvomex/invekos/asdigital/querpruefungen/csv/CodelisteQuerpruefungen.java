/*
 * Holds the single Guice-managed code list of Querpruefung entries. The lookups by Kulisse and
 * Kulturgruppe return null for every argument, so callers never get an entry from them.
 */
package de.evvomex.invekos.asdigital.querpruefungen.csv;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;

@Singleton
public class CodelisteQuerpruefungen extends Codeliste<Querpruefung> {

	// Lookup by feldname is not implemented; always returns null.
	public Querpruefung getByFeldname(String feldname) {
		return null;
	}

	public Querpruefung getByKulisse(String kulisse) {
		return null;
	}

	public Querpruefung getByKulturgruppe(String kulturgruppe) {
		return null;
	}
}
