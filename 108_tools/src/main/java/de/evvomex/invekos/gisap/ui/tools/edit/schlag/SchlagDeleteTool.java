/*
 * Delete tool tied to the Schlag layer that identifies features to the user by Schlagnummer.
 * Delete vetoes registered through the static method go into one list shared by all instances, and
 * each tool is given that list when it is constructed.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.schlag;

import de.evvomex.invekos.gisap.commands.edit.FeatureDeleteVeto;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagAttributeNames;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteTool;

import java.util.ArrayList;
import java.util.List;

public class SchlagDeleteTool extends DeleteTool {

	private static List<FeatureDeleteVeto> staticFeatureDeleteVetos = new ArrayList<>();

	public static void addFeatureDeleteVeto(FeatureDeleteVeto featureDeleteVeto) {
		staticFeatureDeleteVetos.add(featureDeleteVeto);
	}

	public SchlagDeleteTool() {
		initFeatureDeleteVetos(staticFeatureDeleteVetos);
	}

	@Override
	public void setActive(boolean active) {
		// The layer and attribute names are set before super.setActive so the base tool has them
		// when it activates, and deactivation just passes through.
		if (active) {
			ActiveMapLayer.getInstance().activateSchlagLayer();
			setFeatureAttributeNameDescription("Schlagnummer");
			setFeatureAttributeNameForUserSelection(SchlagAttributeNames.getInstance().schlagNummer());
		}
		super.setActive(active);
	}
}
