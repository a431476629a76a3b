/*
 * Brings the map's viewport CRS in line with the configured one. run decodes the configured short
 * CRS code with GeoTools and compares it with the viewport's current CRS, ignoring metadata. It
 * calls setCRS only when the two differ; otherwise it logs that they already agree.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.layer.MapThemesConfiguration;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.referencing.CRS;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.internal.render.ViewportModel;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SetMapCRSToConfiguredValueCommand extends AbstractCommand {

	private static final Logger logger = Logger.getLogger(SetMapCRSToConfiguredValueCommand.class);

	private final MapThemesConfiguration mapThemesConfiguration;
	private final IMap currentMap;

	@Inject
	public SetMapCRSToConfiguredValueCommand(MapThemesConfiguration mapThemesConfiguration, @Assisted IMap currentMap) {
		this.mapThemesConfiguration = mapThemesConfiguration;
		this.currentMap = currentMap;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		// The cast to the internal ViewportModel is what gives access to setCRS.
		ViewportModel viewportModel = (ViewportModel) currentMap.getViewportModel();
		CoordinateReferenceSystem currentMapCRS = viewportModel.getCRS();

		// If CRS.decode cannot resolve the code, the exception propagates out of run before the
		// viewport is touched.
		CoordinateReferenceSystem configuredCRS = CRS.decode(mapThemesConfiguration.getCrsShort());

		// Because metadata is ignored, two definitions that differ only in names or descriptive
		// fields count as equal and cause no change.
		if (!CRS.equalsIgnoreMetadata(configuredCRS, currentMapCRS)) {
			logger.debug("Current CRS of active map differs from configured CRS.");
			logger.debug("currentMapCRS is\n" + currentMapCRS);
			logger.info("Set CRS of active map to\n" + configuredCRS);
			viewportModel.setCRS(configuredCRS);
		} else {
			logger.info("Configured CRS is equal to CRS of active map. Configured CRS = \n" + configuredCRS);
		}
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

}
