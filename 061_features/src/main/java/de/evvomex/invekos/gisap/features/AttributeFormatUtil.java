/*
 * Declares the two-way conversion of Schlag numbers between stored values and display strings,
 * which each country subclass implements.
 */
package de.evvomex.invekos.gisap.features;

/**
 * Converts attribute values between their stored form and their display form. The format is
 * country specific and given by the bound subclass.
 */
public abstract class AttributeFormatUtil {

	public abstract String formatSchlagNummer(Object schlagNummer);

	public abstract Integer unformatSchlagNummer(String schlagNummerAsString);
}
