/*
 * Supplies fixed field names for the hemp entries, with each getter returning its matching
 * constant, while the hop getters return null.
 */
package de.evvomex.invekos.asdigital.sl.gaplausipruefung;

import de.evvomex.invekos.asdigital.ga.GaFeldnamenProvider;

public class GaFeldnamenProviderSL extends GaFeldnamenProvider {

	public static final String HANF_SCHLAG = "HANF_SCHLAG";
	public static final String HANF_SORTE = "HANF_SORTE";
	public static final String HANF_MENGE = "HANF_MENGE";
	/**
	 * The value differs from the constant's name, and callers see only the value.
	 */
	public static final String HANF_ANTRAG_HAUPT = "HANF_HAUPT";
	/**
	 * Here too the value differs from the constant's name.
	 */
	public static final String HANF_ANTRAG_ZWISCH = "HANF_ZWISCHEN";
	
	
	public String getHanfSchlag() {
		return HANF_SCHLAG;
	}

	public String getHanfSorte() {
		return HANF_SORTE;
	}

	public String getHanfMenge() {
		return HANF_MENGE;
	}

	public String getHanfAntragHaupt() {
		return HANF_ANTRAG_HAUPT;
	}
	
	public String getHanfAntragZwisch() {
		return HANF_ANTRAG_ZWISCH;
	}

	/**
	 * Null, not a field name, so callers must cope with a missing hop field.
	 */
	public String getHopfenSchlag() {
		return null;
	}

	public String getHopfenSorte() {
		return null;
	}

}
