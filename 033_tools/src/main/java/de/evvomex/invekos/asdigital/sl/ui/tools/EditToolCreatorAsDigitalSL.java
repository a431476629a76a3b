package de.evvomex.invekos.asdigital.sl.ui.tools;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Erzeugt AS-digital-SL-spezifische Kommandos für die Nutzung
 * in Edit-Tools. Die Klasse nutzt Guice Assisted Injection. 
 */
public interface EditToolCreatorAsDigitalSL {
			
	/**
	 * Erzeugt ein Kommando, das prüft, ob die aktuelle Geometrieänderung gestattet ist.
	 * 
	 * @param handler handler des Edittools
	 * @param newGeometry geänderte Schlaggeometrie
	 * @param schlagToChange der Schlag, an dem die Geometrie geändert wurde
	 * @return Ein Command, der nach der Geometrieänderung aufgerufen wird
	 */
	public CheckAUKMSchlagGeometryChangeCommand createCheckAUKMSchlagGeometryChangeCommand(EditToolHandler handler, Geometry newGeometry, 
			SchlagSLLandwirt schlagToChange);

	
}
