package de.evvomex.invekos.gisap.layer;

import com.google.inject.Singleton;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Managt die Visibility der Layer
 * - hinzugefügte Visibilities
 * - sonst Default-Werte des Layers
 * 
 *
 */
@Singleton
public class LayerVisibility {

	/**
	 * This map stays null until the first addLayerVisibility call. While it is null, every layer
	 * uses its own default.
	 */
	private HashMap<InvekosLayer, Boolean> visibilities;
	private Logger logger = Logger.getLogger(LayerVisibility.class);

	/**
	 * Liefert Visibility für den Layer zurück<br>
	 * falls keine Visibility hinterlegt ist, wird der Defaultwert des Layers zurück geliefert
	 * <p>
	 * @param layer InvekosLayer
	 * @return sichtbar?
	 */
	public boolean isVisible(InvekosLayer layer) {
		// The map is a HashMap keyed by InvekosLayer, so the lookup relies on the layer's equals
		// and hashCode.
		if (visibilities != null && visibilities.containsKey(layer)) {
			logger.info("Visibility für Layer '" + layer.getName() + "': " + visibilities.get(layer));
			return visibilities.get(layer);
		} else {
			logger.info("Keine visibilities hinterlegt --> lade default-Visibilities aus layers.xml...");
			return layer.isVisible();
		}
	}

	/**
	 * Fügt Visibility des Layers hinzu<br>
	 * sollen Werte hinterlegt werden, muss für alle Layer, deren Visibility angefasst werden soll, die Visibility hinzugefügt werden<br>
	 * für fehlende Layer-Einträge gelten die Defaultwerte des Layers
	 * <p>
	 * @param layer InvekosLayer
	 * @param visible sichtbar?
	 */
	public void addLayerVisibility(InvekosLayer layer, boolean visible) {
		logger.info("Add visibility '" + visible + "' for layer '" + layer.getName() + "' (" + layer.getId() + ")");
		if (visibilities == null) {
			visibilities = new HashMap<InvekosLayer, Boolean>();
		}
		// A later call for the same layer replaces the earlier value.
		visibilities.put(layer, visible);
	}
}
