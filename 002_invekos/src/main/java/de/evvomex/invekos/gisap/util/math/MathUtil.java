/*
 * Offers static helpers that round a double to a number of decimals and compare two nullable
 * Doubles within a tolerance.
 */
package de.evvomex.invekos.gisap.util.math;

import java.util.Objects;

public class MathUtil {

	public static double roundTo(double valueToRound, int decimalPlaces) {
		// For example roundTo(2.346, 2) uses factor 100: Math.round(234.6) is 235, and 235/100
		// gives 2.35.
		double roundFactor = (int) Math.pow(10, decimalPlaces);
		return Math.round(valueToRound * roundFactor) / roundFactor;
	}

	public static boolean equals(Double valueA, Double valueB, double tolerance) {
		if (!Objects.equals(valueA, valueB)
				&& (valueA == null || valueB == null || !(Math.abs(valueA - valueB) < tolerance)))
			return false;
		else
			return true;
	}

}
