/*
 * Map command that fits the map view to the extent of a layer's queried features. run reads bounds
 * from the layer's SimpleFeatureSource and falls back to computing them from the feature
 * collection. It then widens degenerate extents, applies the ZoomDetail buffer and the layer's
 * scale limits. Finally it runs a SetViewportBBoxCommand directly inside its own execution.
 */
package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.domainlogic.common.ZoomDetail;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.command.navigation.SetViewportBBoxCommand;
import org.locationtech.udig.project.internal.render.impl.ScaleUtils;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Ein {@link MapCommand}, welches alle zurzeit zu einem Layer selektierten Features in die Kartenansicht vergrößert.
 *
 *
 */
public class ZoomToSelectedFeatureInLayer extends AbstractCommand implements MapCommand {

	private static final Logger logger = Logger.getLogger(ZoomToSelectedFeatureInLayer.class);

	private final ILayer layer;

	private final ZoomDetail zoomDetail;

	public ZoomToSelectedFeatureInLayer(ILayer layer, ZoomDetail zoomDetail) {
		this.layer = layer;
		this.zoomDetail = zoomDetail;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		if (layer.hasResource(SimpleFeatureSource.class)) {
			try {
				SimpleFeatureSource resource = getFeatureSource(layer);

				Query query = layer.getQuery(true);
				ReferencedEnvelope bounds = resource.getBounds(query);
				// The source may return null bounds; the fallback then derives them from the
				// fetched collection and tags them with the layer's CRS.
				if (bounds == null) {
					FeatureCollection<SimpleFeatureType, SimpleFeature> featureResult = resource.getFeatures(query);
					if (featureResult != null && (!featureResult.isEmpty())) {
						ReferencedEnvelope envelope = featureResult.getBounds();
						if (envelope != null) {
							bounds = new ReferencedEnvelope(envelope, layer.getCRS());
						}
					}
				}
				if (bounds != null) {
					// A single point or collinear features give zero width or height;
					// expandBy(1.0) grows each side by one unit, so a point at (10,20) becomes the
					// box 9..11 by 19..21.
					if (bounds.getHeight() <= 0 || bounds.getWidth() <= 0) {
						bounds.expandBy(1.0);
					}
					this.zoomDetail.expandBoundsWithDefaultBuffer(bounds);
					bounds = ScaleUtils.fitToMinAndMax(bounds, layer);

					MapCommand setViewportCommand = new SetViewportBBoxCommand(bounds, layer.getCRS());
					setViewportCommand.setMap(this.getMap());
					// Run synchronously on the same monitor rather than queued on the map.
					setViewportCommand.run(monitor);
				}
			} catch (IOException e) {
				// Read errors are only logged at debug level, leaving the view unchanged.
				logger.debug("Problem beim Zoom selektierter Features in Layer " + layer, e);
			}
		}
	}

	private SimpleFeatureSource getFeatureSource(ILayer layer) throws IOException {
		return layer.getResource(SimpleFeatureSource.class, new NullProgressMonitor());
	}

	@Override
	public String getName() {
		return null;
	}

}
