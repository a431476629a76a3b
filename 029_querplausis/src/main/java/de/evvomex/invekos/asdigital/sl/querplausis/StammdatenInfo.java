/*
 * Reads single Stammdaten values from the injected TupelListeProxy by fixed field keys. Each
 * getter returns what getValue yields for its key.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.stammdaten.TupellisteSD;

@Singleton
public class StammdatenInfo {

	private static final String OBJECT_ID_FIRMA = "FIRMA";

	private final TupelListeProxy tupellisteSD;

	@Inject
	public StammdatenInfo(@TupellisteSD final TupelListeProxy tupellisteSD) {
		this.tupellisteSD = tupellisteSD;
	}

	public String getGeburtsdatum() {
		return tupellisteSD.getValue("GEBDAT");
	}

	public String getEmail() {
		return tupellisteSD.getValue("EMAIL");
	}

	public String getSecondEmail() {
		return tupellisteSD.getValue("ZU_EMAIL");
	}

	public String getUnternehmensbezeichnung() {
		return tupellisteSD.getValue(getFieldNameUnternehmensbezeichnung());
	}

	public String getPlz() {
		return tupellisteSD.getValue("PLZ");
	}

	public String getOrt() {
		return tupellisteSD.getValue("ORT");
	}

	public String getNachname() {
		return tupellisteSD.getValue("NAME");
	}

	public String getVorname() {
		return tupellisteSD.getValue("VORNAME");
	}

	/**
	 * Returns the key itself, not its value, so callers can refer to the company-name field by
	 * name. getUnternehmensbezeichnung reads its value through this same key.
	 */
	public String getFieldNameUnternehmensbezeichnung() {
		return OBJECT_ID_FIRMA;
	}

	public String getStrasseHausnummer() {
		return tupellisteSD.getValue("STR");
	}

}
