package de.evvomex.invekos.gisap.ui.tools.select;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;

import java.io.IOException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.command.navigation.SetViewportBBoxCommand;
import org.locationtech.udig.project.internal.render.impl.ScaleUtils;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

/**
 *
 * Sätzt die BoundingBox so, daß alle Schläge in der Karte zu sehen sind.
 *
 */
public class MapZoom extends AbstractActionTool {

	public static final String ID = "de.evvomex.invekos.gisap.ui.tools.show.mapZoom";

	@Override
	public void run() {
		ILayer layer = ActiveMapLayer.getInstance().getActiveSchlagLayer();
		try {
			SimpleFeatureSource schlagFeatureSource = layer.getResource(SimpleFeatureSource.class,
					new NullProgressMonitor());
			ReferencedEnvelope referencedEnvelope = schlagFeatureSource.getBounds();
			// GeoTools may return null when bounds cannot be computed cheaply; then the viewport
			// stays as it is.
			if (referencedEnvelope != null) {

				// Fläche ohne Höhe oder Breite vergrößern
				if (referencedEnvelope.getHeight() <= 0 || referencedEnvelope.getWidth() <= 0) {
					// A single point or a straight line has no area; growing by 1 map unit first
					// turns a point into a 2x2 box, and the margin below makes it 12x12.
					referencedEnvelope.expandBy(1.0);
				}

				// Überstand am Rand
				referencedEnvelope.expandBy(5.0);

				// an minimalen und maximalen Maßstab des Layers anpassen
				referencedEnvelope = ScaleUtils.fitToMinAndMax(referencedEnvelope, layer);

				// setzen des Zooms
				getContext().sendASyncCommand(new SetViewportBBoxCommand(referencedEnvelope, layer.getCRS()));
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void dispose() {
	}

}
