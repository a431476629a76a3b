/* Stand-in for GeoTools (not the real library): description of a feature source. */
package org.geotools.data;

import java.net.URI;
import java.util.Set;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface ResourceInfo {

	String getName();

	String getTitle();

	String getDescription();

	Set<String> getKeywords();

	URI getSchema();

	ReferencedEnvelope getBounds();

	CoordinateReferenceSystem getCRS();
}
