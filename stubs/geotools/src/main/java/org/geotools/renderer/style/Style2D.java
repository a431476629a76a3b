/* Stand-in for GeoTools (not the real library): a symbolizer made ready for drawing with Java2D. */
package org.geotools.renderer.style;

/**
 * There is no scale range, unlike GeoTools.
 */
public abstract class Style2D {
}
