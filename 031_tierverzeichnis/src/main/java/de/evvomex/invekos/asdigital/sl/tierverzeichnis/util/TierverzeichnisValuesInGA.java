/*
 * Reads the applied-for counts of mother cows and mother sheep from named text fields of the
 * injected GAInfo, and returns 0 for a field that is not filled.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;

public class TierverzeichnisValuesInGA {

	private GAInfo gaInfo;

	@Inject
	public TierverzeichnisValuesInGA(GAInfo gaInfo) {
		this.gaInfo = gaInfo;
	}

	public int getAnzahlBeantragterMutterkuehe() {
		String numberOfKueheInGA = null;
		if (gaInfo.istTextfeldGefuelltInGA("ANTRAG_TP_ZMK_ANZAHL")) {
			numberOfKueheInGA = gaInfo.getEntryInGA("ANTRAG_TP_ZMK_ANZAHL");
			// Integer.valueOf turns "12" into 12, but it throws NumberFormatException on
			// non-numeric text such as "12a".
			return Integer.valueOf(numberOfKueheInGA);
		} else
			return 0;
	}

	public int getAnzahlBeantragterMutterschafe() {
		String numberOfSchafeInGA = null;
		if (gaInfo.istTextfeldGefuelltInGA("ANTRAG_TP_ZSZ_ANZAHL")) {
			numberOfSchafeInGA = gaInfo.getEntryInGA("ANTRAG_TP_ZSZ_ANZAHL");
			return Integer.valueOf(numberOfSchafeInGA);
		} else
			return 0;
	}
}
