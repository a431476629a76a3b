/*
 * Copies the CRS code and short string from the map-themes configuration into the injected
 * CoordinateReferenceSystem object, so that object carries the configured values once initialize
 * has run. No value is checked or validated on the way.
 */
package de.evvomex.invekos.gisap.layer.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.MapThemesConfiguration;

public class InitializerGeoSystem implements Initializer {

	private final MapThemesConfiguration mapThemesConf;
	private final CoordinateReferenceSystem crs;

	@Inject
	public  InitializerGeoSystem(final CoordinateReferenceSystem crs, final MapThemesConfiguration mapThemesConf) {
		this.crs           = crs;
		this.mapThemesConf = mapThemesConf;
	}
	
	@Override
	public void initialize() throws Exception {
		crs.setCode       (mapThemesConf.getCrsCode() );
		crs.setShortString(mapThemesConf.getCrsShort());
	}
}
