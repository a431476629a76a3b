/*
 * Turns the configured Querpruefung rules into Schlag checks. It walks every rule from the code
 * list and keeps those QuerpruefungUtil deems relevant. Each kept rule goes to every registered
 * Fnn creator that accepts it, and those creators add their checks to the shared schlagChecks
 * category.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.csv.CodelisteQuerpruefungen;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.util.function.Function;

public class QuerpruefungenGaFnn
{
	private CodelisteQuerpruefungen codelisteQuerpruefungen;
	private QuerpruefungenFnnCreatorCollection creatorCollection;
	private QuerpruefungUtil querpruefungUtil;

	@Inject
	public QuerpruefungenGaFnn(final CodelisteQuerpruefungen codelisteQuerpruefungen, final QuerpruefungenFnnCreatorCollection creatorCollection, final QuerpruefungUtil querpruefungUtil)
	{
		this.codelisteQuerpruefungen = codelisteQuerpruefungen;
		this.creatorCollection = creatorCollection;
		this.querpruefungUtil = querpruefungUtil;
	}

	public void createQuerpruefungen(final DomainObjectCheckCategory<ISchlag> schlagChecks, final Function<Querpruefung, Boolean> ermittleDynamicOrStaticPlausis)
	{
		for (final Querpruefung pruef : codelisteQuerpruefungen.getList())
		{
			// The caller's function is applied once per rule, and its result is handed to the
			// relevance test together with the rule.
			final boolean isQuerpruefungRelevant = querpruefungUtil.isQuerpruefungRelevant(pruef, ermittleDynamicOrStaticPlausis.apply(pruef));
			if (isQuerpruefungRelevant)
			{
				// There is no break after a match, so a rule accepted by several creators gets
				// checks from all of them, in registration order.
				for (final QuerpruefungenFnnCreator creator : creatorCollection.getQuerpruefungenCreatorCollection())
				{
					if (creator.isAppropriate(pruef))
					{
						creator.createQuerpruefungen(pruef, schlagChecks);
					}

				}
			}

		}
	}

}
