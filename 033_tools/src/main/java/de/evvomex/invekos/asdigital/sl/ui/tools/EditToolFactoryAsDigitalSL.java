package de.evvomex.invekos.asdigital.sl.ui.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.ui.tools.ToolsHelper;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Diese Klasse erzeugt Kommandos und Behaviours im Zusammenhang mit AS-Digital-SL.
 */
public class EditToolFactoryAsDigitalSL {

	private final EditToolCreatorAsDigitalSL editToolCreator;
	
	private final SchlagEbene<SchlagSLLandwirt> schlagEbene;
	
	private final ToolsHelper toolsHelper;
	
    @Inject	
	public EditToolFactoryAsDigitalSL(EditToolCreatorAsDigitalSL editToolCreator, 
			@Antragsebene SchlagEbene<SchlagSLLandwirt> schlagEbene, ToolsHelper toolsHelper) {
		super();
		this.editToolCreator = editToolCreator;
		this.schlagEbene = schlagEbene;
		this.toolsHelper = toolsHelper;
	}

	/**
     * Erzeuge ein Behaviour, das die Schlaggeometrie beim Änderung-Event prüft,
     * ob die geänderte Geometrie gültig ist, d.h. die Schlaggeometrie eines
     * AUKM-Schlages nicht unerlaubt vergrößert wird.
     * @return CheckForbiddenAUKMSchlagGeomtryChangeBehaviour
     */
    public CheckForbiddenAUKMSchlagGeomtryChangeBehaviour createCheckAUKMSchlagGeometryChangeBehaviour() {
    	// The factory passes itself in, so the behaviour builds its command through this factory
    	// and so through the assisted-injection creator.
    	return new CheckForbiddenAUKMSchlagGeomtryChangeBehaviour(schlagEbene, this, toolsHelper);
    }
    
    /**
     * Erzeugt ein Kommando, das die neue Geometrie eines AUKM-Schlages
     * auf eine unerlaubte Änderung prüft.
     *
     * @param handler der Edittool Handler
     * @param newGeometry die neue Geometrie
     * @param schlagToChange der Schlag, dessen Geometrie geändert wurde
     * @return Command zum Prüfen der geänderten Geometrie
     */
    public UndoableMapCommand createCheckAUKMSchlagGeometryChangeCommand(EditToolHandler handler, Geometry newGeometry,
    		SchlagSLLandwirt schlagToChange) {
		// The creator fills the three @Assisted parameters from these arguments and injects the
		// rest. The return type is widened to UndoableMapCommand.
		return editToolCreator.createCheckAUKMSchlagGeometryChangeCommand(handler, newGeometry, schlagToChange);
	}

	
}
