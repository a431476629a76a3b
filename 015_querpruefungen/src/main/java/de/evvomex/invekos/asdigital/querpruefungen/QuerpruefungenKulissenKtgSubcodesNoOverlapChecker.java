/*
 * Reports an inconsistency when the GA field named by gaFeldname is ticked but the inherited
 * doesSchlagHasSubcodeAndOverlapWithKulisse test returns false. That test is fed the Kulturgruppe,
 * Kulisse and subcode strings as passed in. The stored text is added only in that
 * ticked-but-no-overlap case, and every path writes a trace log.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

public class QuerpruefungenKulissenKtgSubcodesNoOverlapChecker extends QuerpruefungChecker
{
	private String kulturgruppe;
	private String kulisse;
	private String subcodes;
	private String text;
	private String gaFeldname;

	public QuerpruefungenKulissenKtgSubcodesNoOverlapChecker(final @Assisted QuerpruefungUtil querpruefungUtil, final @Assisted GaChecker gaChecker, final @Assisted SchlagKulissenChecker schlagChecker,
			final String gaFeldname, final String ktg, final String kulisse, final String subcodes, final String text, final Double schwellwert)
	{
		super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
		this.kulturgruppe = ktg;
		this.kulisse = kulisse;
		this.subcodes = subcodes;
		this.text = text;
		this.gaFeldname = gaFeldname;
	}

	@Override
	protected void executeCheck()
	{
		final boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
		// Computed before the branch, so the overlap test runs even when the GA field is unticked
		// and its result is not used.
		final boolean schlagOverlapsWithKulisse = doesSchlagHasSubcodeAndOverlapWithKulisse(kulturgruppe, kulisse, subcodes);

		if (gaFieldsAreFilled)
		{
			// Example: field ticked and overlap test false, so the text is recorded; field ticked
			// and overlap true gives no result.
			if (!schlagOverlapsWithKulisse)
			{
				logger.trace(new StringBuilder("Es gibt keine Überlappung von Schlägen mit einem der Subcodes '").append(subcodes).append("' mit Kulisse '").append(kulisse)
						.append("', Häkchen im GA bei Feld '").append(gaFeldname).append("' ist gesetzt. Plausi!").toString());
				addCheckResult(text);
			}
			else
			{
				logger.trace(new StringBuilder("Es gibt eine Überlappung von Schlägen mit einem der Subcodes '").append(subcodes).append("' mit Kulisse '").append(kulisse)
						.append("', Häkchen im GA bei Feld '").append(gaFeldname).append("' ist gesetzt. Keine Plausi!").toString());

			}
		}
		else
		{
			logger.trace(new StringBuilder("Häkchen im GA bei Feld '").append(gaFeldname).append("' ist nicht gesetzt. Prüfe nicht weiter!").toString());
		}

	}

}
