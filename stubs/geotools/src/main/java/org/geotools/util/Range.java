/* Stand-in for GeoTools (not the real library): a range of comparable values. */
package org.geotools.util;

/**
 * There are no bounds or comparisons, unlike GeoTools' Range.
 */
public class Range<T extends Comparable<? super T>> {
}
