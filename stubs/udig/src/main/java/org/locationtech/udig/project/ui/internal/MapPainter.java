/* Stand-in for the uDig platform (not the real library): draws the visible layers of a map: each feature's geometry in the layer colour, selected features highlighted. */
package org.locationtech.udig.project.ui.internal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Puntal;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public final class MapPainter {

	private static final Logger LOGGER = Logger.getLogger(MapPainter.class);
	private static final Color SELECTION = new Color(255, 220, 0);

	private MapPainter() {
	}

	public static void paint(Map map, org.locationtech.udig.ui.graphics.ViewportGraphics g, Dimension size,
			IProgressMonitor monitor) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size.width, size.height);
		AffineTransform t = map.getViewportModelInternal().worldToScreenTransform();
		ReferencedEnvelope view = map.getViewportModelInternal().getBounds();
		for (Layer layer : map.getLayersInternal()) {
			if (!layer.isVisible()) {
				continue;
			}
			try {
				SimpleFeatureSource source = layer.getResource(SimpleFeatureSource.class, monitor);
				if (source == null) {
					continue;
				}
				Color colour = layer.getDefaultColor();
				Color fill = new Color(colour.getRed(), colour.getGreen(), colour.getBlue(), 40);
				Filter selection = layer.getFilter();
				try (SimpleFeatureIterator it = source.getFeatures().features()) {
					while (it.hasNext()) {
						SimpleFeature f = it.next();
						Object value = f.getDefaultGeometry();
						if (!(value instanceof Geometry)) {
							continue;
						}
						Geometry geom = (Geometry) value;
						if (!view.intersects(geom.getEnvelopeInternal())) {
							continue;
						}
						boolean selected = selection != Filter.EXCLUDE && selection.evaluate(f);
						Shape shape = GeometryShapes.toShape(geom, t);
						if (geom.getDimension() == 2 || geom instanceof Puntal || geom instanceof Point) {
							g.setColor(selected ? new Color(255, 220, 0, 120) : fill);
							g.fill(shape);
						}
						g.setColor(selected ? SELECTION : colour);
						g.setStroke(0, selected ? 3 : 1);
						g.draw(shape);
					}
				}
			} catch (Exception e) {
				LOGGER.warn("Layer " + layer.getName() + " not drawn: " + e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
