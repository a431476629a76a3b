/* Stand-in for the uDig platform (not the real library): the edit manager of a map: one GeoTools transaction for all layers, commit and rollback with listener events (-2/-1 commit, -3/-4 rollback), edit feature and selected layer. */
package org.locationtech.udig.project.internal;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManager;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.IMap;
import org.opengis.feature.simple.SimpleFeature;

public class EditManager implements IEditManager {

	private static final Logger LOGGER = Logger.getLogger(EditManager.class);

	private final Map map;
	private final List<IEditManagerListener> listeners = new CopyOnWriteArrayList<>();
	private final Transaction transaction = new DefaultTransaction("udig"); //$NON-NLS-1$
	private volatile SimpleFeature editFeature;
	private volatile Layer editLayer;
	private volatile Layer selectedLayer;

	public EditManager(Map map) {
		this.map = map;
	}

	@Override
	public IMap getMap() {
		return map;
	}

	@Override
	public SimpleFeature getEditFeature() {
		return editFeature;
	}

	public Layer getEditLayer() {
		return editLayer;
	}

	public Layer getEditLayerInternal() {
		return editLayer;
	}

	public void setEditFeature(SimpleFeature feature, Layer layer) {
		SimpleFeature old = editFeature;
		editFeature = feature;
		Layer oldLayer = editLayer;
		editLayer = feature == null ? null : layer;
		fire(EditManagerEvent.EDIT_FEATURE, feature, old);
		if (oldLayer != editLayer) {
			fire(EditManagerEvent.EDIT_LAYER, editLayer, oldLayer);
		}
	}

	@Override
	public Layer getSelectedLayer() {
		if (selectedLayer == null) {
			List<Layer> layers = map.getLayersInternal();
			return layers.isEmpty() ? null : layers.get(layers.size() - 1);
		}
		return selectedLayer;
	}

	public Layer getSelectedLayerInternal() {
		return selectedLayer;
	}

	public void setSelectedLayer(Layer layer) {
		Layer old = selectedLayer;
		selectedLayer = layer;
		if (old != layer) {
			fire(EditManagerEvent.SELECTED_LAYER, layer, old);
		}
	}

	@Override
	public Transaction getTransaction() {
		return transaction;
	}

	/** Writes all changes of the transaction to the data stores. */
	public void commitTransaction() throws IOException {
		fire(EditManagerEvent.PRE_COMMIT, null, null);
		synchronized (transaction) {
			transaction.commit();
		}
		fire(EditManagerEvent.POST_COMMIT, null, null);
		map.getRenderManagerInternal().refresh(null, null);
	}

	/** Drops all changes of the transaction. */
	public void rollbackTransaction() throws IOException {
		fire(EditManagerEvent.PRE_ROLLBACK, null, null);
		synchronized (transaction) {
			transaction.rollback();
		}
		setEditFeature(null, null);
		fire(EditManagerEvent.POST_ROLLBACK, null, null);
		map.getRenderManagerInternal().refresh(null, null);
	}

	@Override
	public void addListener(IEditManagerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(IEditManagerListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean containsListener(IEditManagerListener listener) {
		return listeners.contains(listener);
	}

	protected void fire(int type, Object newValue, Object oldValue) {
		EditManagerEvent event = new EditManagerEvent(this, type, newValue, oldValue);
		for (IEditManagerListener l : listeners) {
			try {
				l.changed(event);
			} catch (RuntimeException e) {
				LOGGER.error("Edit manager listener failed", e); //$NON-NLS-1$
			}
		}
	}
}
