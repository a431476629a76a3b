/*
 * Map command that zooms the map to the first feature found inside a bounding box given at
 * construction, such as one produced by a mouse click. run walks every layer of the map. For each
 * visible layer with selection interaction enabled, it asks getFeature for the first feature
 * matching a bounding-box filter. When that feature has a geometry, its envelope is queued as an
 * asynchronous, non-undoable viewport change in the layer's CRS.
 */
package de.evvomex.invekos.gisap.commands;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.Interaction;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.command.navigation.SetViewportBBoxCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Dieses {@link MapCommand} sorgt dafür, dass über einen Mausklick ein Zoom auf das selektierte Geoemtrie durchgeführt wird.
 *
 *
 */
public class ZoomToSelectedFeature extends AbstractCommand implements MapCommand {
	private final Envelope boundingBox;

	public ZoomToSelectedFeature(final Envelope boundingBox) {
		this.boundingBox = boundingBox;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		for (final Layer layer : getMap().getLayersInternal()) {
			if (layer.getInteraction(Interaction.SELECT) && layer.isVisible()) {
				// getFeature yields null when the layer has no feature source, nothing matches the
				// box, or reading fails, so such layers are skipped.
				final SimpleFeature feature = getFeature(layer);

				if (feature != null) {
					final Geometry geom = (Geometry) feature.getDefaultGeometry();
					if (geom != null) {
						final Envelope env = geom.getEnvelopeInternal();
						final MapCommand mc = new SetViewportBBoxCommand(env,
								layer.getCRS());
						mc.setMap(getMap());
						// Executed asynchronously and outside the undo stack; with several
						// matching layers, one viewport command is queued per layer.
						getMap().executeASyncWithoutUndo(mc);
					}
				}
			}
		}
	}

	@Override
	public String getName() {
		return "Auswahl Geoemtrien über Mausklick";
	}

	private SimpleFeature getFeature(final ILayer layer) {
		FeatureSource<SimpleFeatureType, SimpleFeature> source = null;

		try {
			source = (FeatureSource<SimpleFeatureType, SimpleFeature>) layer
					.getResource(FeatureSource.class,
							new SubProgressMonitor(
									new NullProgressMonitor(), 1));

			if (source == null) {
				return null;
			}

			// The layer builds the filter from boundingBox, and only the first feature the
			// iterator delivers is used, in whatever order the source returns them.
			final FeatureCollection<SimpleFeatureType, SimpleFeature> collection = source
					.getFeatures(layer.createBBoxFilter(boundingBox,
							new SubProgressMonitor(new NullProgressMonitor(), 1)));

			try (FeatureIterator<SimpleFeature> iter = collection.features()) {
				if (iter.hasNext()) {
					return iter.next();
				} else {
					return null;
				}
			}

		} catch (IOException e) {
			return null;
        }
	}
}
