package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.internal.Layer;

/**
 * Stellt InvekosLayer bereit.<br>
 * Es werden nur InvekosLayer untersützt, deren IDs hinzugefügt wurden!
 *
 *
 */
public class LayerProvider {

	private final static Logger logger = Logger.getLogger(LayerProvider.class);

	private final Map<String, InvekosLayer> layers = new HashMap<String, InvekosLayer>();
	/**
	 * Liste der IDs, deren InvekosLayer hier gespeichert werden dürfen
	 */
	private final List<String> managedLayerIDs = new ArrayList<String>();
	private final List<String> initiallyVisibleLayerIDs = new ArrayList<String>();

	private final List<String> neverInitiallyLoadedLayerIDs = new ArrayList<String>();

	private final LayerManager layerManager;

	/**
	 * Konstruktor.
	 * <p>
	 * @param layerManager LayerManager
	 */
	@Inject
	public LayerProvider(LayerManager layerManager) {
		this.layerManager = layerManager;
	}

	/**
	 * Merkt sich die LayerID, deren InvekosLayer initial sichtbar sein soll.
	 * Behält weiterhin die LayerID, deren InvekosLayer gemangt vom LayerProvider wird.
	 * <p>
	 * @param layerId LayerID
	 */
	public void addInitiallyVisibleManagedLayerID(String layerId) {
		// The ID is registered as managed first, so a layer that is initially visible can also be
		// stored through addLayer.
		addManagedLayerID(layerId);
		initiallyVisibleLayerIDs.add(layerId);
	}

	/**
	 * Merkt sich die LayerID, deren InvekosLayer gemangt vom LayerProvider wird.
	 * <p>
	 * @param layerId LayerID
	 */
	public void addManagedLayerID(String layerId) {
		// A repeated ID is stored again. This does not change the result of isManagedLayer.
		managedLayerIDs.add(layerId);
	}

	/**
	 * Liefert, ob der InvekosLayer mit der übergebenen ID vom LayerProvider gemangt wird.
	 * <p>
	 * @param layerId
	 * @return wird von LayerProvider gemangt?
	 */
	public boolean isManagedLayer(String layerId) {
		return managedLayerIDs.contains(layerId);
	}

	/**
	 * Fügt den übergebenen InvekosLayer hinzu.
	 * Voraus gesetzt, dass der InvekosLayer in der Liste der gemanagten Layer steht.
	 *
	 */
	public void addLayer(InvekosLayer layer) {
		// Only layers whose ID was registered beforehand are stored. Any other layer is logged and
		// dropped. A second layer with the same ID replaces the first one.
		if (isManagedLayer(layer.getId())) {
			layers.put(layer.getId(), layer);
		} else {
			logger.warn("Tried to add unallowed layer " + layer);
		}
	}

	/**
	 * Liefert den Layer zurück, der zum InvekosLayer mit der übergebenen ID gehört.
	 * <p>
	 * @param layerId LayerID
	 * @return uDig-Layer
	 */
	public Layer getUdigLayer(String layerId) {
		InvekosLayer invekosLayer = getInvekosLayer(layerId);
		return invekosLayer == null ? null : invekosLayer.getUdigLayer();
	}

	/**
	 * Liefert den Layer zurück, der die übergebene ID hat.
	 * Ist er hier nicht gespeichert, wird in der Kartenthemen-Konfiguration gesucht.
	 * <p>
	 * @param layerId
	 * @return der InvekosLayer
	 */
	public InvekosLayer getInvekosLayer(String layerId) {
		InvekosLayer layer = layers.get(layerId);
		if (layer == null) {
			// If the layer is not stored here, the lookup falls back to the map themes
			// configuration. The result found there is not added to this provider.
			layer = layerManager.searchLayerInMapThemesConfiguration(layerId);
		}
		return layer;
	}

	public Collection<String> getInitiallyVisibleLayerIDs() {
		// The list is copied, so callers cannot change the stored IDs.
		return new ArrayList<String>(initiallyVisibleLayerIDs);
	}

	/**
	 * Legt übergebene Layer-ID fest, deren zuhöriger Layer nicht initial geladen werden soll.
	 * Klasse, die diese Methode ausführt, muss Nutzung des Layers selbst sicherstellen (z.B. durch Nachladen).
	 */
	public void addNeverInitiallyLoadedLayerID(String invekosLayerID) {
		neverInitiallyLoadedLayerIDs.add(invekosLayerID);
	}

	public boolean shouldNeverBeInitiallyLoaded(InvekosLayer layer) {
		// A null layer counts as a layer that may be loaded initially.
		return layer == null ? false : neverInitiallyLoadedLayerIDs.contains(layer.getId());
	}
}
