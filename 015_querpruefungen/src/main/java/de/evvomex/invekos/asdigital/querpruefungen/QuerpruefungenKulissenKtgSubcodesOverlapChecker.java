/*
 * Inverse of the no-overlap Kulisse rule. It reports an inconsistency when the GA field named by
 * gaFeldname is not ticked although doesSchlagHasSubcodeAndOverlapWithKulisse returns true for the
 * given Kulturgruppe, Kulisse and subcodes. The stored text is added only in that
 * unticked-but-overlapping case; a ticked field ends the check with a trace log.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

public class QuerpruefungenKulissenKtgSubcodesOverlapChecker extends QuerpruefungChecker
{
	private String kulturgruppe;
	private String kulisse;
	private String subcodes;
	private String text;
	private String gaFeldname;

	public QuerpruefungenKulissenKtgSubcodesOverlapChecker(final @Assisted QuerpruefungUtil querpruefungUtil, final @Assisted GaChecker gaChecker, final @Assisted SchlagKulissenChecker schlagChecker,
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
		// Computed before the branch, so the overlap test also runs for a ticked field, whose
		// result is then ignored.
		final boolean schlagOverlapsWithKulisse = doesSchlagHasSubcodeAndOverlapWithKulisse(kulturgruppe, kulisse, subcodes);

		if (gaFieldsAreFilled)
		{
			logger.trace(new StringBuilder("Häkchen im GA bei Feld '").append(gaFeldname).append("' ist gesetzt. Prüfe hier nicht weiter!").toString());
		}
		else
		{
			// Example: field unticked and overlap true gives a result; field unticked with overlap
			// false, or field ticked, gives none.
			if (schlagOverlapsWithKulisse)
			{
				logger.trace(new StringBuilder("Es gibt eine Überlappung von Schlägen mit einem der Subcodes '").append(subcodes).append("' mit Kulisse '").append(kulisse)
						.append("', Häkchen im GA bei Feld '").append(gaFeldname).append("' ist nicht gesetzt. Plausi!").toString());
				addCheckResult(text);
			}
			else
			{
				logger.trace(new StringBuilder("Es gibt keine Überlappung von Schlägen mit einem der Subcodes '").append(subcodes).append("' mit Kulisse '").append(kulisse)
						.append("', Häkchen im GA bei Feld '").append(gaFeldname).append("' ist nicht gesetzt. Keine Plausi!").toString());

			}
		}

	}

}
