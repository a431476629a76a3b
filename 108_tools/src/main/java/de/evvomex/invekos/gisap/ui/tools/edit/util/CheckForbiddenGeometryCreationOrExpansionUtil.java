/*
 * Keeps new or reshaped polygons inside geometry that already exists. For a reshape, the original
 * geometry is either passed in or loaded from the feature source by its ID. The new geometry is
 * shrunk by BUFFER and must lie inside the polygon that getExteriorRingAsPolygon builds from the
 * original; if it does not, an error dialog is shown and the current edit geometry is cleared from
 * the edit manager and blackboards of the Schlag layer. For a newly drawn geometry, Topology
 * supplies the features that intersect it, and at least one of their default geometries must
 * contain the shrunk shape; otherwise the dialog is shown and true tells the caller to discard it.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.util.BlackboardUtil;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class CheckForbiddenGeometryCreationOrExpansionUtil {
	private final BlackboardUtil blackboardUtil;
	private final FeatureFilterCreator filterCreator;
	private final Topology topology;
	private final MessageBoxCreator mbox;

	/**
	 * Negativer Puffer, mit dem die neue Geometrie vor den Enthaltensein-Prüfungen
	 * leicht verkleinert wird.
	 */
	private static final double BUFFER = -0.001;

	private final Logger logger = Logger.getLogger(CheckForbiddenGeometryCreationOrExpansionUtil.class);

	private final GeometryUtil geometryUtil;

	@Inject
	@SuppressWarnings("hiding")
	public CheckForbiddenGeometryCreationOrExpansionUtil(BlackboardUtil blackboardUtil,
			FeatureFilterCreator filterCreator, Topology topology, MessageBoxCreator mbox, GeometryUtil geometryUtil) {
		this.blackboardUtil = blackboardUtil;
		this.filterCreator = filterCreator;
		this.topology = topology;
		this.mbox = mbox;
		this.geometryUtil = geometryUtil;
	}

	public void rollbackForbiddenExpansion(Geometry newDomainObjectGeometry, EditToolHandler handler, Long domainObjectID,
			SimpleFeatureSource domainObjectFeatureSource) throws IOException {
		// The check always compares against the stored state of the domain object, not against the
		// geometry being edited in memory.
		Geometry origGeometry = retrieveGeometryFromFeatureStore(domainObjectID, domainObjectFeatureSource);
		rollbackForbiddenExpansion(newDomainObjectGeometry, handler, origGeometry);
	}

	private Geometry retrieveGeometryFromFeatureStore(Long domainObjectID,
			SimpleFeatureSource domainObjectFeatureSource) throws IOException {
		// The filter matches the attribute "ID" against the string form of the ID, so a null
		// domainObjectID fails here with a NullPointerException.
		Filter domainIDFilter = filterCreator.createPropertyFilter("ID", domainObjectID.toString());

		SimpleFeatureCollection origDomainObjectFeatures = domainObjectFeatureSource.getFeatures(domainIDFilter);
		SimpleFeatureIterator origDomainObjectFeaturesIterator = origDomainObjectFeatures.features();
		try {
			// Only the first matching feature is used, and any further features with the same ID
			// are ignored. If nothing matches, an IllegalStateException is thrown.
			if (origDomainObjectFeaturesIterator.hasNext()) {
				return (Geometry) origDomainObjectFeaturesIterator.next().getDefaultGeometry();
			} else {
				throw new IllegalStateException(
						"No geometry found in feature store for DomainID " + domainObjectID);
			}
		} finally {
			// Closing the iterator in finally releases it even when the exception above or a
			// failing cast ends the method.
			origDomainObjectFeaturesIterator.close();
		}
	}

	public void rollbackForbiddenExpansion(Geometry newGeometry, EditToolHandler handler, Geometry origGeometry) {
		final Geometry origGeometryExteriorRingOnly = geometryUtil.getExteriorRingAsPolygon(origGeometry);

		// Die neue Geometrie wird verkleinert, denn sie kann gleich der
		// ursprünglichen sein!
		Geometry bufferedNewGeometry = newGeometry.buffer(BUFFER);

		// Because of the negative buffer, an edge that runs exactly along the original boundary,
		// or strays up to 0.001 units past it, ends up inside and does not trigger a rollback. For
		// example, an unchanged square is shrunk 0.001 inward on every side and still passes.
		if (origGeometry != null && !origGeometryExteriorRingOnly.contains(bufferedNewGeometry)) {
			// Feature is set outside of original geometry => rollback
			showErrorMessageForChangedGeometry();

			// Refresh current map (rollback new geometry)
			blackboardUtil.cleanEditManagerAndBlackboards(handler.getCurrentGeom(),
					LayerManager.getInstance().getSchlagLayer().getUdigLayer());
		}
	}

	private Collection<SimpleFeature> getIntersectingFeatures(SimpleFeatureSource featureStore, Geometry geometry)
			throws IOException {
		return topology.getIntersectingFeatures(featureStore, geometry);
	}

	/**
	 * Returns true when the geometry must be discarded, and the error dialog has already been
	 * shown in that case. Returns false when at least one intersecting feature contains it.
	 */
	public boolean mustNewlyCreatedGeometryBeDiscarded(SimpleFeatureSource featureStore, Geometry geometry)
			throws IOException {
		Collection<SimpleFeature> intersectingOrigFeatures = getIntersectingFeatures(featureStore, geometry);

		String errorMsgLog = "Es gibt keine intersecting features! "
				+ "Erzeugung der Geometrie ist nicht möglich und wird rückgängig gemacht!";
		// With no intersecting feature there is nothing the geometry could lie in, so it is
		// rejected at once.
		if (intersectingOrigFeatures.isEmpty()) {
			// Es gibt keine Geometrie, in der eine neue Geometrie erzeugt werden könnte!
			// Also erzeugen wir auch keine neue.
			logger.info(errorMsgLog);
			showErrorMessageForNewlyCreatedGeometry();
			return true;
		}

		// Neue Geometrie muss innerhalb einer bereits vorhandenen liegen!
		Iterator<SimpleFeature> iter = intersectingOrigFeatures.iterator();
		boolean foundOne = false;
		// The loop does not stop at the first match, so every intersecting feature is tested and
		// logged. One containing feature is enough to keep the geometry.
		while (iter.hasNext()) {
			SimpleFeature sf = iter.next();
			Geometry sfGeometry = (Geometry) sf.getDefaultGeometry();
			// The buffer is computed again on each pass, but it always gives the same shape as a
			// geometry shrunk by the constant BUFFER.
			Geometry bufferedGeom = geometry.buffer(BUFFER);
			if (sfGeometry.contains(bufferedGeom)) {
				logger.info("Die neue Geometrie liegt komplett innerhalb der Geometrie mit ID " + sf.getID());
				foundOne = true;
			} else {
				logger.info("Die neue Geometrie liegt nicht hier drin.");
			}
		}
		if (!foundOne) { // kein Feature enthielt die neue Geometrie
			// Neue Geometrie liegt in keiner bereits vorhandenen Geometrie
			showErrorMessageForNewlyCreatedGeometry();
			return true;
		}
		return false;
	}

	public void showErrorMessageForChangedGeometry() {
		mbox.showErrorDialog(
				"Fehler: Änderung nicht möglich. Die Fläche muss innerhalb der Grenzen der vorgetragenen Fläche sein.",
				"Unerlaubte Flächen-Änderung");
	}

	public void showErrorMessageForNewlyCreatedGeometry() {
		String errorMsg = "Fehler: Erzeugung der Geometrie nicht möglich. "
				+ "Die Fläche muss innerhalb der Grenzen der vorgetragenen Fläche sein.";
		mbox.showErrorDialog(errorMsg, "Unerlaubte Flächen-Erzeugung");
	}
}
