/*
 * Checks a Schlag against its own original geometry. It passes the current geometry and the domain
 * object itself, cast to ISchlag, to the factory. No ID or feature store is passed.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.ui.tools.ToolsHelper;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolFactory;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class CheckForbiddenSchlagOriginalGeometryExpansionBehaviour extends AbstractCheckDomainObjectBehaviour {

	private final EditToolFactory editToolFactory;
	private final ToolsHelper toolsHelper;

	public CheckForbiddenSchlagOriginalGeometryExpansionBehaviour(
			final EditToolFactory editToolFactory,
			final SchlagEbene<Schlag> schlagEbene, final ToolsHelper toolsHelper) {
		super(schlagEbene);
		this.editToolFactory = editToolFactory;
		this.toolsHelper = toolsHelper;
	}

	@Override
	public UndoableMapCommand getCommand(final EditToolHandler handler) {

		if (isValid(handler)) {

			logger.info("Prüfe, ob die aktuelle Fläche nicht unerlaubt vergrößert wurde.");

			final Geometry newGeometry = toolsHelper.extractCurrentGeometry(handler);

			// The cast assumes the inherited current domain object is an ISchlag. The container
			// given to the constructor is a SchlagEbene of Schlag.
			return editToolFactory.createCheckForbiddenSchlagGeometryExpansionCommand(handler,
					newGeometry, (ISchlag) currentDomainObject);
		}

		return null;
	}

}
