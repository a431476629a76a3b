/*
 * Reports an inconsistency when the GA field named by gaFeldname is ticked but the inherited
 * enoughSchlagflaecheWithAukmCodes test fails for the given AUKM codes. The threshold goes to the
 * superclass and is read back as the inherited schwellwert field for the log text. Only that
 * failing case adds the stored text as a check result; the other outcomes write trace logs only.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

public class QuerpruefungenAukmGaNoOverlapChecker extends QuerpruefungChecker
{
	private String gaFeldname;
	private String aukmCodes;
	private String text;

	public QuerpruefungenAukmGaNoOverlapChecker(final @Assisted QuerpruefungUtil querpruefungUtil, final @Assisted GaChecker gaChecker, final @Assisted SchlagKulissenChecker schlagChecker,
			final String gaFeldname, final String aukmCodes, final String text, final Double schwellwert)
	{
		super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
		this.gaFeldname = gaFeldname;
		this.aukmCodes = aukmCodes;
		this.text = text;

	}

	@Override
	protected void executeCheck()
	{
		// When the GA field is not ticked, the area test is never run, so an unticked field can
		// never produce a result here.
		final boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
		if (gaFieldsAreFilled)
		{
			if (enoughSchlagflaecheWithAukmCodes(aukmCodes))
			{
				logger.trace(new StringBuilder("Die Fläche der Schläge mit den AUKM-Codes '").append(aukmCodes).append("' liegt oberhalb des Schwellwertes '").append(schwellwert)
						.append("'! Häkchen im GA bei Feld '").append(gaFeldname).append("' ist gesetzt. KEINE Plausi!").toString());
			}
			else
			{
				logger.trace(new StringBuilder("Die Fläche der Schläge mit den AUKM-Codes '").append(aukmCodes).append("' liegt unterhalb des Schwellwertes '").append(schwellwert)
						.append("'! Häkchen im GA bei Feld '").append(gaFeldname).append("' ist gesetzt. Plausi!").toString());
				// Example: field ticked and area test false, so the rule text is recorded once for
				// this check run.
				addCheckResult(text);
			}
		}
		else
		{
			logger.trace(new StringBuilder("Häkchen im GA bei Feld '").append(gaFeldname).append("' ist nicht gesetzt. Prüfe hier nicht weiter!").toString());
		}

	}

}
