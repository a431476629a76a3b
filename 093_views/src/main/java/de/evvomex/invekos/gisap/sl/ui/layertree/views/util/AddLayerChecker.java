/*
 * Sorts each layer newly added to the active map into one of three cases using flags from the
 * LayerManager. A layer the manager does not know gets the CRS of the Schlag layer and a z-order,
 * and the user-specific layers view is opened. A known layer that is not active is replaced: its
 * managed InvekosLayer is shown or added, and the added copy is removed through an asynchronous
 * map command. A known, active layer is either sent to the user-specific view or only refreshes
 * the checkboxes of the InvekosLayersView.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.sl.commands.edit.EditCommandFactorySL;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.layertree.views.InvekosLayersView;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;

@Singleton
public class AddLayerChecker {
	private final LayerManager layerManager;
	private final EditCommandFactory ecf;
	private final EditCommandFactorySL ecfSL;
	private final ActiveMapCommandExecutor mapCommandExecutor;
	private final Logger logger = Logger.getLogger(AddLayerChecker.class);

	@Inject
	public AddLayerChecker(LayerManager layerManger, EditCommandFactory ecf,
			ActiveMapCommandExecutor mapCommandExecutor, EditCommandFactorySL ecfSL) {
		this.layerManager = layerManger;
		this.ecf = ecf;
		this.mapCommandExecutor = mapCommandExecutor;
		this.ecfSL = ecfSL;
	}

	/**
	 * All three flags are read before the layer is changed, so later steps do not affect the
	 * branch chosen; an empty list does nothing.
	 */
	public void checkAddedLayers(ArrayList<Layer> layerList) {
		for (Layer layer : layerList) {

			boolean isActiveLayer = layerManager.isLayerActive(layer);
			boolean isKnownLayer = layerManager.isKnownLayer(layer);
			boolean isNotUdigElementOfActiveLayer = layerManager.isNotUdigElementOfActiveLayer(layer);

			logger.info("Aktueller hinzugefügter Layer: " + layer.getName());

			// bekannt?
			if (isKnownLayer) {
				// bereits aktiv?

				if (isActiveLayer) {
					// aktueller Layer nicht gemeint?
					if (isNotUdigElementOfActiveLayer) {
						logger.info("Hinzugefügter Layer ist bekannt, ist aktiv, ist aber ein anderes Objekt --> in UserSpecificLayersView anzeigen");
						// The z-order is the number of layers in the active map at this moment;
						// with four map layers, the added layer gets 4.
						layer.setZorder(ApplicationGIS.getActiveMap().getMapLayers().size());
						showView();
					} else {
						logger.info("Hinzugefügter Layer ist bekannt, ist aktiv, und ist das angezeigte Objekt --> es muss nix gemacht werden.");
						// Only the checkbox state of the existing InvekosLayersView is refreshed;
						// the map itself is left unchanged.
						InvekosLayersView.getViewPart().updateCheckboxes();
					}
				} else {
					logger.info("Hinzugefügter Layer ist bekannt, aber nicht aktiv. --> muss in der InvekosLayersView aktiviert werden");
					activateLayer(layer);
				}
			} else {
				logger.info("Hinzugefügter Layer ist nicht bekannt --> in UserSpecificLayersView anzeigen!");

				logger.debug("ursprünglichens CRS des hinzugefügen Layers: " + layer.getCRS());
				// The Schlag layer must already have a uDig layer here, because its CRS is read
				// and copied onto the unknown layer.
				layer.setCRS(layerManager.getSchlagLayer().getUdigLayer().getCRS());
				logger.debug("angepasstes CRS des hinzugefügen Layers: " + layer.getCRS());

				layer.setZorder(ApplicationGIS.getActiveMap().getMapLayers().size());
				showView();
			}

		}
	}

	/**
	 * The remove command runs asynchronously and adds no undo entry, so the layer may still be in
	 * the map when this method returns.
	 */
	private void deleteAddedLayer(Layer layer) {
		MapCommand removeLayerFromMapCommand = ecfSL.createRemoveLayerFromMapCommand(layer);
		mapCommandExecutor.executeASyncWithoutUndo(removeLayerFromMapCommand);

	}

	/**
	 * If the managed layer already has a uDig layer it is only made visible; otherwise an add
	 * command is queued. In both cases the layer that triggered the event is removed afterwards.
	 */
	private void activateLayer(Layer layer) {
		InvekosLayer invekosLayer = layerManager.getCorrespondingInvekosLayer(layer);
		if(invekosLayer.getUdigLayer() != null){
			invekosLayer.getUdigLayer().setVisible(true);
		}else{
			MapCommand addLayerToMapCommand = ecf.createAddLayerToMapCommand(invekosLayer);
			mapCommandExecutor.executeASyncWithoutUndo(addLayerToMapCommand);
		}
		
		deleteAddedLayer(layer);
	}

	private void showView() {
		// syncExec runs the view opening on the UI thread, which workbench page access needs, and
		// blocks the caller until it is done. A PartInitException is only logged.
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				try {
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.showView("de.evvomex.invekos.gisap.sl.ui.layertree.views.UserSpecificLayersView");
				} catch (PartInitException e) {
					logger.error(
							"Fehler beim Aktivieren der view 'de.evvomex.invekos.gisap.sl.ui.layertree.views.UserSpecificLayersView'!",
							e);
				}
			}
		});
	}
}
