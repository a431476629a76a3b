package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;

/**
 * Creates undoable map commands that change code list values of domain objects.
 */
public interface CodelisteEditCommandFactory {

	/**
	 * Set CodeA of the Schlag object
	 * @param schlag
	 * @param codeA
	 * @return a command object ready for execution
	 */
	UndoableMapCommand createSetSchlagCodeACommand(ISchlag schlag,CodeA codeA);

	/**
	 * Removes the layer from the active map.
	 */
	MapCommand createRemoveLayerFromMapCommand(Layer layer);

	/**
	 * Adds a Punktreferenz (point reference) geometry around the center to the Korrekturhinweis layer.
	 */
	UndoableMapCommand createPunktreferenzGeomCommand(Coordinate center);
}
