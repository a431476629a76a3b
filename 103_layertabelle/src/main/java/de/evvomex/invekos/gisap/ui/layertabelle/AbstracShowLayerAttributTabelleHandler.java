/*
 * Opens the attribute table view for a layer that a subclass picks, or brings that view to the
 * front if it is already open. execute asks the subclass for the layer and, for shapefile layers,
 * builds the FID index of the shapefile first. It then gets the compound view ID from the subclass
 * and checks whether that view exists. If it does not, the view ID is linked to the subclass's
 * group ID and the view is shown under the subclass's base view ID.
 */
package de.evvomex.invekos.gisap.ui.layertabelle;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPartInitializers;
import de.evvomex.invekos.gisap.ui.util.EclipsePerspectiveUtil;
import de.evvomex.invekos.gisap.ui.util.ViewPartID;
import de.evvomex.invekos.gisap.ui.util.ViewPartUtil;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public abstract class AbstracShowLayerAttributTabelleHandler extends AbstractHandler {
	private final Logger logger = Logger.getLogger(getClass());

	private final ViewPartUtil viewPartUtil = new ViewPartUtil();

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// If no layer is selected, nothing is opened and the method returns null like the normal
		// path.
		InvekosLayer selectedLayer = retrieveSelectedLayer();
		if (selectedLayer != null) {
			// The FID index is built on every call, before the view is focused or created, so an
			// existing view also runs this step again.
			if (selectedLayer.isShapefileLayer()) {
				String pathToShapefile = LayerManager.getInstance().getShapefilePath(selectedLayer);
				ShapefileUtil.getInstance().createFidIndex(pathToShapefile);
			}
			EclipsePerspectiveUtil perspectiveUtil = new EclipsePerspectiveUtil();
			String attributTabelleViewId = calculateViewIDForLayer(selectedLayer);
			// A view with this compound ID is reused, so each layer gets at most one table view
			// per ID.
			if (perspectiveUtil.doesViewExist(attributTabelleViewId)) {
				perspectiveUtil.bringViewToTop(attributTabelleViewId);
			} else {
				createLayerTabellenView(attributTabelleViewId);
			}
		}
		return null;
	}

	protected abstract InvekosLayer retrieveSelectedLayer();

	protected abstract String calculateViewIDForLayer(InvekosLayer selectedLayer);

	private void createLayerTabellenView(String attributTabelleViewId) {
		String layerTabellenViewID = getLayerTabellenViewID();
		// The view ID is registered with its group before the view is shown.
		TabellenViewPartInitializers.getInstance().connectViewIDToGroupID(attributTabelleViewId,
				getLayerTabellenViewGroupID());
		ViewPartID viewPartID = new ViewPartID();
		// The secondary ID is taken from the compound ID. The last argument is the base ID plus
		// ":*", e.g. "de.evvomex.invekos.gisap.ui.layertabelle:*".
		viewPartUtil.showFnnTabellenView(getLayerTabellenViewID(), viewPartID
				.extractSecondaryViewID(attributTabelleViewId), new StringBuilder(String.valueOf(layerTabellenViewID))
				.append(":*").toString());
	}

	protected abstract String getLayerTabellenViewGroupID();

	protected abstract String getLayerTabellenViewID();
}
