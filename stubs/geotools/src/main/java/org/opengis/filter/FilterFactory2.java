/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): the filter factory with geometry-expression operations (all of them are in FilterFactory here). */
package org.opengis.filter;

public interface FilterFactory2 extends FilterFactory {
}
