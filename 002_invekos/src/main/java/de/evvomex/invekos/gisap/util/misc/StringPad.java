/*
 * Left-pads through Guava, so ("7", 3, '0') gives "007".
 */
package de.evvomex.invekos.gisap.util.misc;

import com.google.common.base.Strings;

public class StringPad {

	public static String left(String string, int maxLenAfterPad, Character padChar) {
		return Strings.padStart(string, maxLenAfterPad, padChar);
	}
}
