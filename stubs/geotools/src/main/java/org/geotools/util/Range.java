/* Stand-in for GeoTools (not the real library): a range of comparable values. */
package org.geotools.util;

public class Range<T extends Comparable<? super T>> {

	private final Class<T> elementClass;
	private final T minValue;
	private final boolean isMinIncluded;
	private final T maxValue;
	private final boolean isMaxIncluded;

	public Range(Class<T> elementClass, T minValue, boolean isMinIncluded, T maxValue, boolean isMaxIncluded) {
		this.elementClass = elementClass;
		this.minValue = minValue;
		this.isMinIncluded = isMinIncluded;
		this.maxValue = maxValue;
		this.isMaxIncluded = isMaxIncluded;
	}

	public Range(Class<T> elementClass, T minValue, T maxValue) {
		this(elementClass, minValue, true, maxValue, true);
	}

	public Class<T> getElementClass() {
		return elementClass;
	}

	public T getMinValue() {
		return minValue;
	}

	public T getMaxValue() {
		return maxValue;
	}

	public boolean isMinIncluded() {
		return isMinIncluded;
	}

	public boolean isMaxIncluded() {
		return isMaxIncluded;
	}

	public boolean contains(T value) {
		if (value == null) {
			return false;
		}
		if (minValue != null) {
			int c = minValue.compareTo(value);
			if (c > 0 || (c == 0 && !isMinIncluded)) {
				return false;
			}
		}
		if (maxValue != null) {
			int c = maxValue.compareTo(value);
			if (c < 0 || (c == 0 && !isMaxIncluded)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return (isMinIncluded ? "[" : "(") + minValue + " … " + maxValue + (isMaxIncluded ? "]" : ")");
	}
}
