/*
 * Mirror of the AUKM no-overlap rule. It reports an inconsistency when the GA field named by
 * gaFeldname is not ticked although enoughSchlagflaecheWithAukmCodes is true for the given AUKM
 * codes. A ticked field ends the check at once with a trace log, so the area test runs only for
 * unticked fields.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

public class QuerpruefungenAukmGaOverlapChecker extends QuerpruefungChecker
{
	private String gaFeldname;
	private String text;
	private String aukmCodes;

	public QuerpruefungenAukmGaOverlapChecker(final @Assisted QuerpruefungUtil querpruefungUtil, final @Assisted GaChecker gaChecker, final @Assisted SchlagKulissenChecker schlagChecker,
			final String gaFeldname, final String aukmCodes, final String text, final Double schwellwert)
	{
		super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
		this.gaFeldname = gaFeldname;
		this.text = text;
		this.aukmCodes = aukmCodes;
	}

	@Override
	protected void executeCheck()
	{
		final boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
		if (gaFieldsAreFilled)
		{
			logger.trace(new StringBuilder("Häkchen im GA bei Feld '").append(gaFeldname).append("' ist gesetzt. Prüfe hier nicht weiter!").toString());
		}
		else
		{
			// The area test is inherited and uses the threshold passed at construction. True here
			// means the Schläge show coded area the GA field does not declare, so the stored text
			// is added.
			if (enoughSchlagflaecheWithAukmCodes(aukmCodes))
			{
				logger.trace(new StringBuilder("Die Fläche der Schläge mit den AUKM-Codes '").append(aukmCodes).append("' liegt oberhalb des Schwellwertes '")
						.append(schwellwert).append("'! Häkchen im GA bei Feld '").append(gaFeldname).append("' ist nicht gesetzt. Plausi!").toString());
				addCheckResult(text);
			}
			else
			{
				logger.trace(new StringBuilder("Die Fläche der Schläge mit den AUKM-Codes '").append(aukmCodes).append("' liegt unterhalbk des Schwellwertes '").append(schwellwert)
						.append("'! Häkchen im GA bei Feld '").append(gaFeldname).append("' ist nicht gesetzt. KEINE Plausi!").toString());
			}
		}

	}

}
