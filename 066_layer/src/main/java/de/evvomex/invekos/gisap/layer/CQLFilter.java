/*
 * Rewrites inclusive comparisons against the |JAHR| placeholder into strict comparisons against
 * |FOLGEJAHR| or |VORJAHR|; a null filter passes through unchanged.
 */
package de.evvomex.invekos.gisap.layer;

public class CQLFilter
{
	public static String optimizeForMapserver(String cqlFilter)
	{
		String optimizedCqlFilter = cqlFilter;

		if (optimizedCqlFilter != null)
		{
			// Example: "x <=  |JAHR|" becomes "x < |FOLGEJAHR|"; any whitespace between the
			// operator and the placeholder is consumed.
			optimizedCqlFilter = optimizedCqlFilter.replaceAll("<=\\s*\\|JAHR\\|", "< |FOLGEJAHR|");
			optimizedCqlFilter = optimizedCqlFilter.replaceAll(">=\\s*\\|JAHR\\|", "> |VORJAHR|");
			optimizedCqlFilter = optimizedCqlFilter.replaceAll("\\|JAHR\\|\\s*>=", "|FOLGEJAHR| >");
			optimizedCqlFilter = optimizedCqlFilter.replaceAll("\\|JAHR\\|\\s*<=", "|VORJAHR| <");
		}

		return optimizedCqlFilter;
	}
}
