/*
 * Checks that the number of Mutterschafe/-ziegen applied for in the GA equals the number applied
 * for in the Tierverzeichnis, where the Tierverzeichnis count leaves out Ersatztiere. When
 * executeCheck runs, it takes both counts from the injected helpers and reports any difference
 * through addCheckResult, with both values in the text.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisValuesInGA;
import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;

public class AnzahlMutterschafeInGaAndTvzChecker extends
		AbstractCommonConsistencyChecker {

	private final TierverzeichnisValuesInGA tvzValuesInGA;
	private final TierverzeichnisPlausiUtil tvzPlausiUtil;

	@Inject
	public AnzahlMutterschafeInGaAndTvzChecker(
			TierverzeichnisValuesInGA tvzValuesInGA,
			TierverzeichnisPlausiUtil tvzPlausiUtil) {

		this.tvzValuesInGA = tvzValuesInGA;
		this.tvzPlausiUtil = tvzPlausiUtil;
	}

	@Override
	protected void executeCheck() throws Exception {

		int anzahlSchafeInGA = tvzValuesInGA.getAnzahlBeantragterMutterschafe();
		int anzahlSchafeInTVZ = tvzPlausiUtil
				.getNumberOfBeantragteSchafeWithoutErsatztiere();

		// The comparison is exact: a GA count of 12 against a TVZ count of 10 adds one result
		// naming 12 and 10, and equal counts add nothing.
		if (anzahlSchafeInGA != anzahlSchafeInTVZ) {
			addCheckResult("Die im GA zur Beantragung angegebene Anzahl an Mutterschafe/-ziegen stimmt nicht mit der Zahl der beantragten Mutterschafe/-ziegen im Tierverzeichnis überein! Angabe im GA: "
					+ anzahlSchafeInGA
					+ ", Angabe im TVZ: "
					+ anzahlSchafeInTVZ);
		}
	}
}
