/*
 * Builds the expansion check for Schläge using the inherited validity rule without further
 * restriction. It takes the current geometry from the ToolsHelper and passes it with the domain
 * object's ID and the given feature store to the same factory method as the general area check.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.ui.tools.ToolsHelper;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolFactory;

import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class CheckForbiddenSchlagGeometryExpansionBehaviour extends AbstractCheckDomainObjectBehaviour {

	private final EditToolFactory editToolFactory;
	private final SimpleFeatureStore featureStore;
	private final ToolsHelper toolsHelper;

	public CheckForbiddenSchlagGeometryExpansionBehaviour(
			final EditToolFactory editToolFactory,
			final SchlagEbene<Schlag> schlagEbene,
			final SimpleFeatureStore featureStore, final ToolsHelper toolsHelper) {
		super(schlagEbene);
		this.editToolFactory = editToolFactory;
		this.featureStore = featureStore;
		this.toolsHelper = toolsHelper;
	}

	@Override
	public UndoableMapCommand getCommand(final EditToolHandler handler) {

		// When the handler is not valid, null is returned and no check runs.
		if (isValid(handler)) {

			logger.info("Prüfe, ob die aktuelle Fläche nicht unerlaubt vergrößert wurde.");

			// Unlike the general area behaviour, the geometry comes from the ToolsHelper rather
			// than from the shell alone.
			final Geometry newGeometry = toolsHelper.extractCurrentGeometry(handler);

			return editToolFactory.createCheckForbiddenGeometryExpansionCommand(handler,
					newGeometry, currentDomainObject.getID(),
					featureStore);
		}

		return null;
	}

}
