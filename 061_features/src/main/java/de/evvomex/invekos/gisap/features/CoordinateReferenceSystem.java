/*
 * Mutable holder of the application's CRS codes. As a Guice singleton, one instance is shared by
 * every class that injects it; for example, FeatureTypeFactory reads the code when it builds
 * shapefile schemas. Both values stay null until set.
 */
package de.evvomex.invekos.gisap.features;

import com.google.inject.Singleton;

/**
 * The coordinate reference system of the application, as configured in the layer configuration:
 * the EPSG code (e.g. "25832") and the short string that CRS.decode accepts (e.g. "EPSG:25832").
 * One shared instance; InitializerGeoSystem fills it.
 */
@Singleton
public class CoordinateReferenceSystem {

	private String code;
	private String shortString;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShortString() {
		return shortString;
	}

	public void setShortString(String shortString) {
		this.shortString = shortString;
	}
}
