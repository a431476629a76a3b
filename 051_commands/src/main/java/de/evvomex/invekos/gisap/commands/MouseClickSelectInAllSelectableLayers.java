package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.SimpleFeatureSourceRetriever;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.Interaction;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

/**
 * Sets a selection filter on every map layer for a click given as a small bounding box. With CTRL
 * held, the clicked feature is added to the existing selection.
 */
public class MouseClickSelectInAllSelectableLayers extends AbstractCommand implements MapCommand {

	private final Envelope boundingBox;
	private final boolean ctrlActive;
	private GeometryFactory geometryFactory;
	/**
	 * These fields describe the layer being processed. setupFilterCalculationForLayer overwrites
	 * them for each layer, so they are only valid within one getFilter call.
	 */
	private SimpleFeatureSource featureSource;
	private final Logger logger = Logger.getLogger(MouseClickSelectInAllSelectableLayers.class);
	private String geometryAttribute;
	private List<String> geometryProperty;
	private final FeatureFilterCreator filterCreator;
	private final SimpleFeatureSourceRetriever featureSourceRetriever;

	public MouseClickSelectInAllSelectableLayers(Envelope boundingBox, boolean ctrlActive, FeatureFilterCreator filterCreator,
			SimpleFeatureSourceRetriever featureSourceRetriever) {
		this.boundingBox = boundingBox;
		this.ctrlActive = ctrlActive;
		this.filterCreator = filterCreator;
		this.featureSourceRetriever = featureSourceRetriever;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		for (Layer layer : getMap().getLayersInternal()) {

			// Layers that are not selectable or not visible get Filter.EXCLUDE, which clears any
			// earlier selection in them.
			if (!(layer.getInteraction(Interaction.SELECT) && layer.isVisible())) {
				layer.setFilter(Filter.EXCLUDE);
				continue;
			} else {
				layer.setFilter(getFilter(layer));
			}

		}

	}

	public String getName() {
		return "Auswahl Geometrien über Mausklick";
	}

	private Filter getFilter(ILayer layer) throws IOException {

		logger.debug("Calculating selection filter for layer " + layer.getName());

		// This must run first, because the helpers below read featureSource, geometryAttribute and
		// geometryProperty set here.
		setupFilterCalculationForLayer(layer);

		List<Geometry> alreadySelectedGeometries = getAlreadySelectedGeometries(layer);
		logger.debug("already selected geometries: " + alreadySelectedGeometries);

		Filter filterForClickedFeature = layer.createBBoxFilter(boundingBox, new SubProgressMonitor(new NullProgressMonitor(), 1));
		logger.debug("filterForClickedFeature " + filterForClickedFeature);
		Geometry clickedGeometry = getClickedGeometry(layer, filterForClickedFeature);
		Filter filter = buildFilter(alreadySelectedGeometries, filterForClickedFeature, clickedGeometry);
		logger.debug("Calculated selection filter for layer " + layer.getName() + " is " + filter);

		return filter;

	}

	private void setupFilterCalculationForLayer(ILayer layer) throws IOException {
		featureSource = featureSourceRetriever.retrieveFromLayer(layer);
		geometryAttribute = featureSource.getSchema().getGeometryDescriptor().getLocalName();
		geometryProperty = Collections.singletonList(geometryAttribute);
	}

	private List<Geometry> getAlreadySelectedGeometries(ILayer layer) {

		List<Geometry> alreadySelectedGeometries = new ArrayList<Geometry>();

		if (ctrlActive) {
			// getQuery(true) returns the layer's current selection, and only the geometry
			// attribute is fetched. Without CTRL the list stays empty.
			Query query = layer.getQuery(true);

			query.setPropertyNames(geometryProperty);
			try {
				SimpleFeatureCollection currentSelection = featureSource.getFeatures(query);
				try (SimpleFeatureIterator iter = currentSelection.features()) {
					while (iter.hasNext()) {
						SimpleFeature feature = iter.next();
						Geometry currentGeometry = (Geometry) feature.getDefaultGeometry();

						alreadySelectedGeometries.add(currentGeometry);
						// The factory of the last geometry read is kept so buildFilter can create
						// the geometry collection.
						geometryFactory = currentGeometry.getFactory();
					}
				}
			} catch (IOException e) {
				// On a read failure, the geometries read so far are still used.
				logger.error(e.getMessage(), e);
			}

		}
		return alreadySelectedGeometries;
	}

	/**
	 * Returns the geometry of the first feature inside the click box. It returns null when nothing
	 * is hit or reading fails, and further hits are ignored.
	 */
	private Geometry getClickedGeometry(ILayer layer, Filter filterForClickedFeature) {

		SimpleFeatureCollection collection = null;

		SimpleFeatureIterator iter = null;

		Geometry newSelectedGeometry = null;

		try {
			// query the geometry of the feature under the click point
			Query queryFIDsOfClickedFeature = new Query(layer.getSchema().getName().getLocalPart(), filterForClickedFeature,
					geometryProperty.toArray(new String[1]));
			collection = featureSource.getFeatures(queryFIDsOfClickedFeature);
			iter = collection.features();
			if (iter.hasNext()) {
				SimpleFeature feature = iter.next();
				newSelectedGeometry = (Geometry) feature.getDefaultGeometry();

			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		} finally {
			// The iterator is closed in finally because a feature iterator can hold open
			// resources.
			if (iter != null) {
				iter.close();
			}
		}

		return newSelectedGeometry;
	}

	/**
	 * Builds a {@link Filter} for handling clicks on a feature.
	 * <p>
	 * If CTRL key is NOT hit
	 * <ul>
	 * <li>{@link Filter} for the feature geometry under the clicked position is returned.</li>
	 * </ul>
	 * </p>
	 * <p>
	 * If CTRL key is hit
	 * <ul>
	 * <li>If no geometry is selected and no geometry at the clicked position exist, {@link Filter#EXCLUDE} is returned, nothing is selected.</li>
	 * <li>If exactly one geometry results from the already selected and the clicked geometry and it is the clicked geometry, the filter for the clicked position is returned.</li>
	 * <li>Otherwise a filter intersecting all already selected geometries and the clicked geometry is returned.</li>
	 * </ul>
	 * </p>
	 *
	 * @param alreadySelectedGeometries
	 * @param filterForClickedFeature
	 * @param clickedGeometry
	 * @return The newly build filter, can not be <code>null</code>.
	 */
	private Filter buildFilter(List<Geometry> alreadySelectedGeometries, Filter filterForClickedFeature, Geometry clickedGeometry) {
		Filter filter;
		if (!ctrlActive) {
			// ctrl key is -not- hit
			logger.debug("No CTRL key hit -> filter only clicked feature");
			filter = filterForClickedFeature;
		} else if (clickedGeometry == null && alreadySelectedGeometries.size() == 0) {
			filter = Filter.EXCLUDE;
			logger.debug("No geometry clicked and no geometries already selected -> no filte ");
		} else {
			// This appends to the list from getAlreadySelectedGeometries. The clicked geometry's
			// factory takes precedence over that of the selection.
			if (clickedGeometry != null) {
				alreadySelectedGeometries.add(clickedGeometry);
				geometryFactory = clickedGeometry.getFactory();
			}
			if (alreadySelectedGeometries.size() == 1 && clickedGeometry != null) {
				filter = filterForClickedFeature;
				logger.debug("ONly one geometry selected -> filter clicked feature");
			} else {
				// The buffer distance is in the coordinate units of the geometries.
				Geometry[] arrayOfGeoms = new Geometry[alreadySelectedGeometries.size()];
				GeometryCollection selectedGeometries = new GeometryCollection(alreadySelectedGeometries.toArray(arrayOfGeoms), geometryFactory);
				// negative buffer shrinks the selection so that merely touching neighbours are not matched
				filter = filterCreator.createIntersectFilter(selectedGeometries.buffer(-.1), geometryAttribute);
				logger.debug("Multiple geometries to select --> Created intersect filter ");
			}
		}
		return filter;
	}

}
