/*
 * Validates the geometry produced by an edit and, if the polygon check rejects it, shows an error
 * dialog and removes every point of the edited shell from the edit blackboard. The shell's
 * coordinates are captured when the command is constructed, so rollback can add them back after
 * they were removed. A flag records whether removal happened, so rollback does nothing after a
 * valid check.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.Point;

public class CheckKorrekturValidityCommand extends AbstractCommand implements UndoableMapCommand {

	private final MessageBoxCreator messageBoxCreator;
	private final PolygonCheck polygonCheck;
	private final EditGeom editGeom;
	private final Coordinate[] originalCoords;
	private final Geometry currentGeometry;
	private final Logger logger = Logger.getLogger(CheckKorrekturValidityCommand.class);
	private boolean coordinatesRemoved = false;

	public CheckKorrekturValidityCommand(Geometry currentGeometry,EditGeom editGeom, MessageBoxCreator messageBoxCreator,PolygonCheck polygonCheck) {
		this.messageBoxCreator = messageBoxCreator;
		this.polygonCheck = polygonCheck;
		this.editGeom   = editGeom;
		// Captured here, before run, because run may empty the shell and rollback needs the
		// coordinates as they were at construction.
		this.originalCoords = editGeom.getShell().coordArray();
		this.currentGeometry = currentGeometry;
	}		

	public void run(IProgressMonitor monitor) throws Exception {
		if (polygonCheck.isValidPolygon(currentGeometry)) {
			logger.debug("Korrekturhinweis ist gültig.");
		} else {
			messageBoxCreator.showErrorDialog("Die erzeugte Geometrie ist ung\u00fcltig!", "Geometrie ung\u00fcltig");
			removeAllKorrekturCoordinates();
			// Set only on the invalid path; rollback reads it to decide whether anything must be
			// restored.
			coordinatesRemoved = true;
		}		
	}
	
	private void removeAllKorrekturCoordinates() {
		EditBlackboard bb = editGeom.getEditBlackboard();					
		for (Point p:editGeom.getShell().getPoints()) {
			bb.removeCoordsAtPoint(p.getX(), p.getY());
		}			
	}
	
	private void addAllKorrekturCoordinates() {
		EditBlackboard bb = editGeom.getEditBlackboard();
		for (Coordinate c:originalCoords) {
			// Each coordinate is appended to the shell in the stored order, rebuilding it point by
			// point.
			bb.addCoordinate(c, editGeom.getShell());
		}
	}
	
	public String getName() {
		return CheckKorrekturValidityCommand.class.getSimpleName();
	}
	

	public void rollback(IProgressMonitor monitor) throws Exception {
		if (coordinatesRemoved) {
			addAllKorrekturCoordinates();
			// Cleared so a second rollback without a new run does not add the coordinates twice.
			coordinatesRemoved = false;
		}
	}
}
