/*
 * Reports an inconsistency when the GA field named by gaFeldname is ticked but
 * doesSchlagHasSubcode finds none of the given subcodes. No threshold applies, so null goes to the
 * superclass. When the field is not ticked, nothing is added and nothing is logged.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

public class QuerpruefungenGAbutNoSubcodesChecker extends QuerpruefungChecker{

	private String gaFeldname;
	private String subcodes;
	private String text;

	public QuerpruefungenGAbutNoSubcodesChecker(final QuerpruefungUtil querpruefungUtil, final GaChecker gaChecker, final SchlagKulissenChecker schlagChecker, final String gaFeldname, final String subcodes, final String text)
	{
		super(querpruefungUtil, gaChecker, schlagChecker, null);
		this.gaFeldname = gaFeldname;
		this.subcodes = subcodes;
		this.text = text;

	}

	@Override
	protected void executeCheck()
	{
		final boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
		// Evaluated before the branch, so the subcode lookup runs even when the GA field is
		// unticked and its result then goes unused.
		final boolean schlagHasSubcode = doesSchlagHasSubcode(subcodes);

		if (gaFieldsAreFilled)
		{
			if (schlagHasSubcode)
			{
				logger.trace(new StringBuilder("Häkchen im GA im Feld '").append(gaFeldname).append("' ist gesetzt, " + "mindestens ein Schlag der einen der " + "gegebenen Subcodes '").append(subcodes)
						.append("' enthält wurde gefunden. Keine Plausi.").toString());

			}

			else
			{
				logger.trace(new StringBuilder("Häkchen im GA im Feld '").append(gaFeldname).append("' ist gesetzt, kein Schlag mit einem der gegebenen Subcodes '").append(subcodes)
						.append("' gefunden. ==> Plausi").toString());
				addCheckResult(text);

			}
		}

	}

}
