/*
 * Watches edits on the field layer. When the base class accepts the handler, it builds the command
 * that checks the edited field's geometry against the AUKM rules. The current geometry is taken
 * from the tools helper. The command comes from the AS-Digital-SL factory, which also creates this
 * behaviour and passes itself in.
 */
package de.evvomex.invekos.asdigital.sl.ui.tools;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.ui.tools.ToolsHelper;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AbstractCheckDomainObjectBehaviour;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Überwacht das Bearbeiten von Schlaggeometrien bei Schlägen, die eine AUKM aufweisen,
 * und erzeugt dafür ein Prüfkommando.
 */
public class CheckForbiddenAUKMSchlagGeomtryChangeBehaviour extends AbstractCheckDomainObjectBehaviour {

	private static final Logger logger = Logger.getLogger(CheckForbiddenAUKMSchlagGeomtryChangeBehaviour.class);
	
	private final ToolsHelper toolsHelper;
	
	private final EditToolFactoryAsDigitalSL editToolFactory;
	
	public CheckForbiddenAUKMSchlagGeomtryChangeBehaviour(SchlagEbene<SchlagSLLandwirt> schlagEbene, 
			EditToolFactoryAsDigitalSL editToolFactory, ToolsHelper toolsHelper) {
		super(schlagEbene);
		this.editToolFactory = editToolFactory;
		this.toolsHelper = toolsHelper;
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler) {
		// isValid comes from the base class. The cast below assumes the layer's objects are
		// SchlagSLLandwirt, as its type parameter states.
		if (isValid(handler)) {
			logger.debug("Pr\u00fcfe, ob die aktuelle Fl\u00e4che nicht unerlaubt vergr\u00f6\u00dfert wurde.");
			Geometry newGeometry = toolsHelper.extractCurrentGeometry(handler);
			return editToolFactory.createCheckAUKMSchlagGeometryChangeCommand(handler, 
					newGeometry, (SchlagSLLandwirt) currentDomainObject);
		}
		// Null means no check command for this edit.
		return null;
	}
	
}
