/*
 * Accept behaviour that turns the polygon the user has drawn into a Streifen command. When the
 * handler is in the CREATING state and holds a current shape, getCommand builds a polygon from the
 * outer shell of the current geometry. It passes that polygon and the current edit blackboard to
 * StreifenCommandFactory and wraps the single resulting command in a named UndoableComposite.
 * Otherwise it only logs and returns null.
 */
package de.evvomex.invekos.gisap.ui.streifen.tool;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.ui.streifen.commands.StreifenCommandFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.LockingBehaviour;

public class StreifenPolygonBehaviour implements Behaviour, LockingBehaviour {

	private static final Logger logger = Logger.getLogger(StreifenPolygonBehaviour.class);

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return isValid(handler);
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType){
		return getCommand(handler);
	}

	/**
	 * Wird für das Locking mit anderen Behaviours benötigt.
	 */
	@Override
	public Object getKey(EditToolHandler handler) {
		// Returning the instance itself ties the lock held by this behaviour to this one object
		// rather than sharing it with other instances.
		return this;
	}

	public boolean isValid(EditToolHandler handler) {
		EditState editState = handler.getCurrentState();
		// Only the CREATING state counts, while a new shape is being drawn. A current shape must
		// also exist, otherwise getCommand would have no geometry to read the shell from.
		boolean isLegalState = editState == EditState.CREATING;
		boolean shapeAndGeomNotNull = handler.getCurrentShape() != null;
		logger.info("editState "+editState);
		logger.info("isLegalState "+isLegalState);
		logger.info("shapeAndGeomNotNull? "+shapeAndGeomNotNull);
		if ( isLegalState && shapeAndGeomNotNull )
			return true;
		return false;
	}

	public UndoableMapCommand getCommand(EditToolHandler handler) {
		UndoableMapCommand streifenPolygonCommand = null;

		logger.info("Check ob StreifenErzeugung ausgeführt werden muss...");
		if (isValid(handler)) {
			logger.info("isValid = true --> StreifenErzeugung wird ausgeführt!");
			// Only the shell is used, so any holes in the current geometry are not part of the
			// polygon passed on.
			Geometry drawnPolygon = GeometryCreator.getInstance()
					.createGeometryOutOfPrimitiveShapeAsPolygon(
							handler.getCurrentGeom().getShell());
		List<UndoableMapCommand> commands = new ArrayList<>();
		commands.add( StreifenCommandFactory.getInstance()
				.createStreifenPolygonCommand(drawnPolygon,
						handler.getCurrentEditBlackboard()));
		// The composite holds just this one command and gives it the name below as a single
		// undoable unit.
		UndoableComposite composite = new UndoableComposite(commands);
		composite.setName("StreifenPolygonBehaviour Command");
		streifenPolygonCommand = composite;
		} else {
		logger.info("isValid = false --> StreifenErzeugung wird nicht ausgeführt!");
		}
		return streifenPolygonCommand;
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error);
	}

}
