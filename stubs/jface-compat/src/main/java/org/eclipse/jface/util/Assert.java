/* Stand-in (not the real class): today's JFace no longer has org.eclipse.jface.util.Assert, which
 * GEF 3.2 (the only GEF on Maven Central) calls; these checks throw as the old class did. */
package org.eclipse.jface.util;

public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		isNotNull(object, "");
	}

	public static void isNotNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException("null argument: " + message);
		}
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, "");
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression) {
			throw new IllegalStateException("assertion failed: " + message);
		}
		return expression;
	}
}
