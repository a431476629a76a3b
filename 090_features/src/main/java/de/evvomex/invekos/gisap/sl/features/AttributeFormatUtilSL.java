package de.evvomex.invekos.gisap.sl.features;

import de.evvomex.invekos.gisap.features.AttributeFormatUtil;

public class AttributeFormatUtilSL extends AttributeFormatUtil {

	@Override
	public String formatSchlagNummer(Object schlagNummer) {
		if (schlagNummer == null) return null;

		String schlagNummerAsString = schlagNummer.toString();
		int schlagNummerLength = schlagNummerAsString.length();
		// Values shorter than three characters are returned unchanged; longer ones gain a comma,
		// e.g. 12345 becomes "12,345".
		if (schlagNummerLength < 3) return schlagNummerAsString;

		// insert a comma before the last three digits
		return new StringBuilder(schlagNummerAsString.substring(0, schlagNummerLength - 3))
				.append(",")
				.append(schlagNummerAsString.substring(schlagNummerLength - 3))
				.toString();
	}

	@Override
	public Integer unformatSchlagNummer(String schlagNummerAsString) {
		if (schlagNummerAsString == null) return null;

		// Only the first comma is removed, so "12,345" gives 12345; non-numeric text throws
		// NumberFormatException.
		return Integer.valueOf(schlagNummerAsString.replaceFirst(",", ""));
	}
}
