package de.evvomex.invekos.gisap.util.misc;

public class NVL {

	/**
	 * @param value the value to check for <code>null</code>
	 * @param defaultValue the value to substitute <code>value</code> with if <code>value</code> is <code>null</code>
	 * @return <code>value</code> if <code>value</code> is not <code>null</code>, otherwise <code>defaultValue</code>
	 */
	public static <T> T nvl(T value, T defaultValue) {
		// Both arguments are evaluated before the call, so the default is always computed.
		return value == null ? defaultValue : value;
	}
}
