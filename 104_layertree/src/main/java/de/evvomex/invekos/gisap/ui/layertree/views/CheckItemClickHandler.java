package de.evvomex.invekos.gisap.ui.layertree.views;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerGroup;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.layertree.InvekosCheckboxTreeViewer;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.locationtech.udig.project.command.MapCommand;

/**
 * Turns checkbox toggles in the layer tree into uDig layer visibility. The viewer is supplied per
 * instance through assisted injection; the other dependencies come from the injector.
 */
public class CheckItemClickHandler implements ICheckStateListener {

	private final ActiveMapCommandExecutor mapCommandExecutor;
	private final EditCommandFactory editCommandFactory;
	private final InvekosCheckboxTreeViewer viewer;
	private final LayerManager layerManager;

	@Inject
	public CheckItemClickHandler(ActiveMapCommandExecutor mapCommandExecutor,
			EditCommandFactory editCommandFactory, @Assisted InvekosCheckboxTreeViewer viewer,
			LayerManager layerManager) {
		
		this.mapCommandExecutor = mapCommandExecutor;
		this.editCommandFactory = editCommandFactory;
		this.viewer = viewer;
		this.layerManager = layerManager;
	}

	/**
	 * Ändert die Sichtbarkeit des Layer/der Layergruppe entsprechend des
	 * Status der Checkbox.
	 * 
	 * @see org.eclipse.jface.viewers.ICheckStateListener#checkStateChanged(org.eclipse.jface.viewers.CheckStateChangedEvent)
	 */
	@Override
	public void checkStateChanged(CheckStateChangedEvent event) {

		if (event.getElement() instanceof LayerGroup) {

			// all subitems shall get the same checked/not checked state
			viewer.setSubtreeChecked(event.getElement(), event.getChecked());

			LayerGroup group = (LayerGroup) event.getElement();

			// Toggles the group's Antragsjahr layers, the same list the content provider shows as
			// children before its getShowInTree filter.
			for (InvekosLayer layer : layerManager.extractAntragsjahrLayers(group)) {
				makeUdigLayerVisible(layer, event.getChecked());
			}
			if (event.getChecked()) {
				// an exclusive group leaves only one layer visible; the tree mirrors the map
				for (InvekosLayer layer : layerManager.extractAntragsjahrLayers(group)) {
					viewer.setChecked(layer, layer.getUdigLayer() != null && layer.getUdigLayer().isVisible());
				}
			}
			return;
		}

		// Any element that is not a LayerGroup is cast to InvekosLayer; any other type throws
		// ClassCastException.
		makeUdigLayerVisible((InvekosLayer) event.getElement(), event.getChecked());
	}

	/**
	 * Setzt die Sichtbarkeit des uDig-Layers.
	 * 
	 * @param invekosLayer
	 * @param isVisible
	 */
	private void makeUdigLayerVisible(InvekosLayer invekosLayer, boolean isVisible) {

		// Exclusiveness applies only when checking; unchecking affects this layer alone.
		if (isVisible) {
			// Hide all other layer from layer group
			checkForLayerGroupExclusiveness(invekosLayer);
		}

		// Does this mapLayerchecked have a corresponding uDig Layer
		if (invekosLayer.getUdigLayer() == null) {
			// Create, only when checking
			if (isVisible) {
				createVisibleUdigLayer(invekosLayer);
			}

		} else {
			// Change visibility
			invekosLayer.getUdigLayer().setVisible(isVisible);
		}
	}

	/**
	 * Prüft ob das <code>InvekosLayer</code> <b>invekosLayer</b> anzeigt werden darf und setzt
	 * dann alle anderen Layer aus der gleichen Layergruppe unsichtbar.
	 * 
	 * @param invekosLayer
	 */
	private void checkForLayerGroupExclusiveness(InvekosLayer invekosLayer) {

		// Siblings are hidden only for a layer that is in an exclusive group and is also shown in
		// the tree.
		if (layerManager.isLayerInExclusiveLayerGroup(invekosLayer) && invekosLayer.getShowInTree()) {

			// The cast needs the manager to return an ArrayList; any other List type throws
			// ClassCastException.
			ArrayList<InvekosLayer> allOtherLayersFromSameGroup = 
					(ArrayList<InvekosLayer>) layerManager.getAllLayerFromSameLayerGroup(invekosLayer);

			if (allOtherLayersFromSameGroup != null) {
				for (InvekosLayer layer : allOtherLayersFromSameGroup) {
					// Only siblings already on the map and visible are touched; layers without a
					// uDig layer are left alone.
					if (layer.getUdigLayer() != null && layer.getUdigLayer().isVisible()) {
						layer.getUdigLayer().setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * Fügt den Layer/die Layergruppe der Karte hinzu.
	 * 
	 * @param invekosLayer
	 */
	private void createVisibleUdigLayer(InvekosLayer invekosLayer) {

		MapCommand addLayerToMapCommand = editCommandFactory.createAddLayerToMapCommand(invekosLayer);
		// Runs synchronously and without undo, so the layer is on the map when this returns and
		// the add is not in the undo history.
		mapCommandExecutor.executeSyncWithoutUndo(addLayerToMapCommand);
	}
}
