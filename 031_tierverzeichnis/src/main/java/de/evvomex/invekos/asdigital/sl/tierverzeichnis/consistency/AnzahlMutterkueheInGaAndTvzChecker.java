/*
 * Checks that the number of Mutterkühe applied for in the GA equals the number applied for in the
 * Tierverzeichnis, where the Tierverzeichnis count leaves out Ersatztiere. When executeCheck runs,
 * it reads both values from the injected helpers and records any mismatch through addCheckResult,
 * with both numbers in the message.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisValuesInGA;
import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;

public class AnzahlMutterkueheInGaAndTvzChecker extends
		AbstractCommonConsistencyChecker {

	private final TierverzeichnisValuesInGA tvzValuesInGA;
	private final TierverzeichnisPlausiUtil tvzPlausiUtil;

	@Inject
	public AnzahlMutterkueheInGaAndTvzChecker(
			TierverzeichnisValuesInGA tvzValuesInGA,
			TierverzeichnisPlausiUtil tvzPlausiUtil) {

		this.tvzValuesInGA = tvzValuesInGA;
		this.tvzPlausiUtil = tvzPlausiUtil;
	}

	@Override
	protected void executeCheck() throws Exception {

		int anzahlKueheInGA = tvzValuesInGA.getAnzahlBeantragterMutterkuehe();
		int anzahlKueheInTVZ = tvzPlausiUtil
				.getNumberOfBeantragteKueheWithoutErsatztiere();

		// The comparison is exact: a GA count of 5 against a TVZ count of 4 adds one result naming
		// 5 and 4, and equal counts add nothing.
		if (anzahlKueheInGA != anzahlKueheInTVZ) {
			addCheckResult("Die im GA zur Beantragung angegebene Anzahl an Mutterkühen stimmt nicht mit der Zahl der beantragten Mutterkühe im Tierverzeichnis überein! Angabe im GA: "
					+ anzahlKueheInGA
					+ ", Angabe im TVZ: "
					+ anzahlKueheInTVZ);
		}
	}
}
