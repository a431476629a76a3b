/* Stand-in for GeoTools (not the real library): how features are drawn: base of the symbolizers. */
package org.geotools.styling;

public abstract class Symbolizer {
}
