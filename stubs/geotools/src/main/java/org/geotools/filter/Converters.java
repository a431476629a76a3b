/* Stand-in for GeoTools (not the real library): converts attribute values between the Java types the attributes use. */
package org.geotools.filter;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class Converters {

	private Converters() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T convert(Object value, Class<T> target) {
		if (value == null || target == null || target.isInstance(value)) {
			return (T) value;
		}
		if (target == String.class) {
			return (T) value.toString();
		}
		String text = value.toString().trim();
		try {
			if (target == Integer.class || target == int.class) {
				return (T) (Integer) (value instanceof Number ? ((Number) value).intValue() : new BigDecimal(text).intValueExact());
			}
			if (target == Long.class || target == long.class) {
				return (T) (Long) (value instanceof Number ? ((Number) value).longValue() : new BigDecimal(text).longValueExact());
			}
			if (target == Double.class || target == double.class) {
				return (T) (Double) (value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text));
			}
			if (target == Float.class || target == float.class) {
				return (T) (Float) (value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text));
			}
			if (target == Short.class || target == short.class) {
				return (T) (Short) (value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(text));
			}
			if (target == BigDecimal.class) {
				return (T) new BigDecimal(text);
			}
			if (target == BigInteger.class) {
				return (T) new BigDecimal(text).toBigIntegerExact();
			}
			if (target == Boolean.class || target == boolean.class) {
				// Text other than true, t, y or 1 gives false in this stub, while GeoTools gives
				// null for text it cannot read as a boolean.
				return (T) Boolean.valueOf("true".equalsIgnoreCase(text) || "t".equalsIgnoreCase(text)
						|| "y".equalsIgnoreCase(text) || "1".equals(text));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return null;
	}
}
