/* Stand-in for GeoTools (not the real library): description of a feature source. */
package org.geotools.data;

import java.util.Set;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * This interface lacks GeoTools' getBounds and getSchema.
 */
public interface ResourceInfo {

	String getName();

	String getTitle();

	String getDescription();

	Set<String> getKeywords();

	CoordinateReferenceSystem getCRS();
}
