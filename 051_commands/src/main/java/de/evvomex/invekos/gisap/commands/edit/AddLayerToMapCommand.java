/*
 * Map command that turns an InvekosLayer into a uDig layer and inserts it into the map's layer
 * list. run starts a worker thread that calls createLayer, blocks until it ends, and rethrows any
 * exception it recorded. Only then does it place the new layer, setting visibility from the
 * constructor flag. The position comes from the layer's order or, lacking one, from the position
 * of the Schlag layer. createLayer also applies the SLD and selection style and registers the
 * layer with the LayerManager.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayerSLDs;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Dieses {@link MapCommand} sorgt dafür, dass zu einem {@link InvekosLayer} ein udig-{@link Layer}
 * erzeugt, mit SLD und Selektionsstil versehen und der Karte hinzugefügt wird.
 *
 *
 */
public class AddLayerToMapCommand extends AbstractCommand implements MapCommand {

	private static final Logger logger = Logger.getLogger(AddLayerToMapCommand.class);

	private final InvekosLayer invekosLayer;

	private final LayerManager layerManager;

	private final InvekosLayerSLDs layerSLDSetter;

	private final boolean shouldAddedlayerBeVisible;
	private final CoordinateReferenceSystem crs;

	public AddLayerToMapCommand(InvekosLayer invekosLayer, LayerManager layerManager, InvekosLayerSLDs layerSLDSetter, boolean shouldAddedlayerBeVisible, CoordinateReferenceSystem crs) {
		this.invekosLayer = invekosLayer;
		this.layerManager = layerManager;
		this.layerSLDSetter = layerSLDSetter;
		this.shouldAddedlayerBeVisible = shouldAddedlayerBeVisible;
		this.crs   = crs;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		final AddShapefileLayerWorkerThread workerThread = new AddShapefileLayerWorkerThread(this);
		workerThread.start();

		// join makes run wait for the worker, so createdLayer and the exception are read only
		// after the thread has finished writing them.
		workerThread.join();

		// Evtl. vom Worker-Thread aufgetretene Fehler weiterreichen
		if (workerThread.getException() != null) {
			// Rethrowing here stops before any insertion, so a failed creation leaves the map's
			// layer list untouched.
			throw workerThread.getException();
		}

		final Layer createdLayer = workerThread.getCreatedLayer();

		makeLayerVisible(createdLayer);

	}

	private void makeLayerVisible(final Layer layer) throws IOException {
		// When the flag is false, visibility is left as the layer factory created it.
		if (shouldAddedlayerBeVisible) {
			layer.setVisible(true);
		}

		final List<Layer> mapLayersList = getMap().getLayersInternal();
		logger.debug("Map-Layers-List before adding new layer " + layer.getName() + ": " + mapLayersList);

		// A null order uses the Schlag layer's index, and an order beyond the list size appends;
		// otherwise the order is the index. With five layers, order 7 appends at index 5, order 2
		// inserts at 2 and shifts later layers up, and a negative order makes List.add throw.
		if (invekosLayer.getOrder() == null) {
			// Den neuen hinzugefügten Layer in der z-Order direkt unterhalb des Schlag-Layers hinzufügen.
			int insertIndex = retrieveIndexOfSchlagLayer(mapLayersList);
			logger.debug("Inserting new layer " + layer.getName() + " in z-order right before SCHLAG_LAYER at index " + insertIndex);
			mapLayersList.add(insertIndex, layer);
		}
		else if (invekosLayer.getOrder() > mapLayersList.size()) {
			logger.debug("Adding new layer " + layer.getName() + " at maximum z-order");
			// Den neuen hinzugefügten Layer in der z-Order ganz ans Ende setzen.
			mapLayersList.add(layer);
		}
		else {
			logger.debug("Adding new layer " + layer.getName() + " at z-order " + invekosLayer.getOrder());
			mapLayersList.add(invekosLayer.getOrder(), layer);
		}


		logger.debug("Map-Layers-List after adding new layer " + layer.getName() + ": " + mapLayersList);
	}

	private int retrieveIndexOfSchlagLayer(final List<Layer> mapLayersList) {
		// Fallback when the Schlag layer is absent: the last index, so the new layer goes just
		// before the last entry, or 0 for an empty list.
		int indexOfSchlagLayer = Math.max(0, mapLayersList.size() - 1);
		int currentIndex = 0;
		for (Layer layer : mapLayersList) {
			if (layer.equals(layerManager.getSchlagLayer().getUdigLayer())) {
				indexOfSchlagLayer = currentIndex;
				break;
			}
			currentIndex++;
		}
		return indexOfSchlagLayer;
	}

	Layer createLayer() throws Exception {
        IGeoResource resource = layerManager.getGeoResource(invekosLayer);

		final Layer createdUdigLayer = getMap().getLayerFactory().createLayer(resource);

		logger.debug("CRS of layer after creation\n" + createdUdigLayer.getCRS());

		invekosLayer.setUdigLayer(createdUdigLayer);
		layerSLDSetter.activateSLDAndSelectionStyle(invekosLayer);

		layerManager.storeLayer(invekosLayer);

		return createdUdigLayer;
	}


	@Override
	public String getName() {
		return getClass().getSimpleName();
	}
}
