package de.evvomex.invekos.gisap.sl.features;

import de.evvomex.invekos.gisap.features.AttributeFormatUtil;

public class AttributeFormatUtilSL extends AttributeFormatUtil {

	@Override
	public String formatSchlagNummer(Object schlagNummer) {
		if (schlagNummer == null) return null;

		String schlagNummerAsString = schlagNummer.toString();
		// Values below 1000 get leading zeros, e.g. 5 becomes "0,005"; all values gain a comma,
		// e.g. 12345 becomes "12,345".
		while (schlagNummerAsString.length() < 4) schlagNummerAsString = "0" + schlagNummerAsString;
		int schlagNummerLength = schlagNummerAsString.length();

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
