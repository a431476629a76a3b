/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): progress callback (not used by the stand-in). */
package org.opengis.util;

/**
 * This stub's ProgressListener is empty; the GeoAPI interface declares callbacks such as started,
 * progress and complete.
 */
public interface ProgressListener {
}
