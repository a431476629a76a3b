/*
 * Prepares an edit tool to modify two features of the active layer together. run remembers the
 * layer filter and loads both features by ID. It makes the first feature the edit feature and
 * current shape, filters the layer to it, and puts both geometries on the edit blackboard.
 * rollback undoes these steps and restores the remembered filter, so it relies on run having been
 * called first.
 */
package de.evvomex.invekos.gisap.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.impl.EditManagerImpl;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.EditUtils;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class SetEditBlackboardFeaturesForToolCommand extends AbstractCommand implements UndoableMapCommand {

	private final String featureId1;
	private final String featureId2;
	private final EditToolHandler handler;
	
	private final FeatureFilterCreator filterCreator;

	private final ActiveMapLayer activeMapLayer;

	/**
	 * Set by run and restored by rollback; null until run executes.
	 */
	private Filter oldLayerFilter;

	@Inject
	public SetEditBlackboardFeaturesForToolCommand(@Assisted("firstId") String featureId1, @Assisted("secondId") String featureId2,
			@Assisted EditToolHandler handler, ActiveMapLayer activeMapLayer, FeatureFilterCreator filterCreator) {
		this.featureId1 = featureId1;
		this.featureId2 = featureId2;
		this.handler = handler;
		this.activeMapLayer = activeMapLayer;
		this.filterCreator = filterCreator;

	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		oldLayerFilter = activeMapLayer.getFilter();

		SimpleFeatureStore featureStore = retrieveFeatureStore();
		SimpleFeature feature1;
		SimpleFeature feature2;
		// The ID filter matches both features, but the store may return them in either order,
		// which the swap below corrects.
		SimpleFeatureIterator featuresFromStoreToEditblackboard = featureStore.getFeatures(createFilterForIds(featureId1, featureId2)).features();

		try {
			// The two next() calls assume the store returns at least two features; the iterator is
			// closed even if one of them fails.
			feature1 = featuresFromStoreToEditblackboard.next();
			feature2 = featuresFromStoreToEditblackboard.next();
		} finally {
			featuresFromStoreToEditblackboard.close();
		}
		// Example: with IDs A and B and the store returning B first, feature1 is B, its ID differs
		// from A, so the two are swapped and feature1 becomes A.
		if (!feature1.getID().equals(featureId1)) {
			SimpleFeature tmpFeature = feature1;
			feature1 = feature2;
			feature2 = tmpFeature;
		}
		setFeaturesAsEditFeatures(feature1, feature2);
	}

	private void setFeaturesAsEditFeatures(SimpleFeature feature1, SimpleFeature feature2) {
		((EditManagerImpl) handler.getContext().getEditManager()).setEditFeature(feature1, activeMapLayer);
		// Narrows the layer to the first feature's ID; the previous filter was saved in
		// oldLayerFilter at the start of run.
		activeMapLayer.setFilter(filterCreator.createIdFilter(featureId1));

		EditBlackboard editBlackboard = handler.getEditBlackboard(activeMapLayer);
		handler.setCurrentState(EditState.MODIFYING);
		/* EditGeom class of edit geometry, wrapper with edit geometry data */
		Collection<EditGeom> geoms = editBlackboard.setGeometries((Geometry) feature1.getDefaultGeometry(), feature1.getID()).values();
		/* the shell of the first edit geometry becomes the current shape */
		handler.setCurrentShape(geoms.iterator().next().getShell());
		// Added only after the current shape was taken from the first feature's EditGeoms, so the
		// second geometry sits on the blackboard without becoming the current shape.
		editBlackboard.addGeometry((Geometry) feature2.getDefaultGeometry(), feature2.getID());
	}

	private SimpleFeatureStore retrieveFeatureStore() throws IOException {
		return activeMapLayer.getResource(SimpleFeatureStore.class, new NullProgressMonitor());
	}

	private Filter createFilterForIds(String featureId1, String featureId2) {
		// A set, so equal IDs collapse to one entry.
		Set<String> idSet = new HashSet<>(2);
		idSet.add(featureId1);
		idSet.add(featureId2);
		return filterCreator.createIdFilter(idSet);
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		((EditManagerImpl) handler.getContext().getEditManager()).setEditFeature(null, null);
		// Resets the handler to no shape and EditState.NONE, reversing what
		// setFeaturesAsEditFeatures set.
		handler.setCurrentShape(null);
		handler.setCurrentState(EditState.NONE);
		activeMapLayer.setFilter(oldLayerFilter);
		EditUtils.instance.cancelHideSelection(activeMapLayer);
		clearEditBlackboard();

		// Repaint last so the view shows the restored filter and the emptied blackboard.
		handler.repaint();
	}

	private void clearEditBlackboard() {
		EditBlackboard editBlackboard = handler.getEditBlackboard(activeMapLayer);
		// Events from clear are held while batching and delivered together by fireBatchedEvents.
		editBlackboard.startBatchingEvents();
		editBlackboard.clear();
		editBlackboard.fireBatchedEvents();
	}

}
