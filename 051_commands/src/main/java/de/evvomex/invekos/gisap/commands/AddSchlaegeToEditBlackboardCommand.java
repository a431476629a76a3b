/*
 * Finds the Schlag parcels of the FNN whose geometry touches the shell of the geometry being
 * edited and which are not yet on that geometry's edit blackboard, then runs one
 * set-edit-blackboard command per parcel so they join the edit. The touch test uses the current
 * EditGeom's shell, turned into a polygon by GeometryCreator. The per-parcel commands come from
 * CommandFactory and run directly on the active map.
 */
package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditGeom;

public class AddSchlaegeToEditBlackboardCommand extends AbstractCommand implements
		UndoableMapCommand {

	private final EditToolHandler handler;
	private final FNN<?> fnn;
	private final Logger logger = Logger.getLogger(AddSchlaegeToEditBlackboardCommand.class);

	public AddSchlaegeToEditBlackboardCommand(EditToolHandler handler, FNN<?> fnn) {
		this.handler = handler;
		this.fnn = fnn;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {

		List<EditGeom> currGeoms = handler.getCurrentGeom().getEditBlackboard().getGeoms();
		logger.trace("Anzahl EditGeoms im EditBlackboard: " + currGeoms.size());
		// An empty blackboard means nothing is being edited, so no parcels are searched.
		if (currGeoms == null || currGeoms.size() == 0 ){
			return;
		}
		// IDs come in the iteration order of fnn.getParzellen(), and parcels already on the
		// blackboard are left out there.
		List<String> idsOfSchlaegeWithSameVertices = getIDsOfSchlaegeWithSameVertices(handler);
		List<UndoableMapCommand> commands = new ArrayList<>();
		for(String schlagFeatureID : idsOfSchlaegeWithSameVertices){
			UndoableMapCommand command = createAddSchlaegeToBlackboardContainingSelectedVerticesCommand(handler.getCurrentGeom(), schlagFeatureID);
			command.setMap(ApplicationGIS.getActiveMap());
			try {
				// Each command runs at once with a NullProgressMonitor; a failure is printed and
				// the loop goes on with the next parcel.
				command.run(new NullProgressMonitor());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(command != null){
				commands.add(command);
			}
		}

		if(commands.size() > 0){
			UndoableComposite composite = new UndoableComposite(commands);
			composite.setName("AddSchlaegeToBlackboardContainingSelectedVerticesCommand");
		}

	}

	private List<String> getIDsOfSchlaegeWithSameVertices(EditToolHandler handler) {
		List<String> touchingSchlaegeIDs = new ArrayList<>();
		EditGeom currEditGeom = handler.getCurrentGeom();
		Geometry currGeom = GeometryCreator.getInstance().createGeometryOutOfPrimitiveShapeAsPolygon(currEditGeom.getShell());
		for(ISchlag schlag : fnn.getParzellen()){
			Geometry schlagGeom = schlag.getGeometry();
			// JTS touches is true only when the geometries share boundary points but no interior
			// points, so overlapping parcels are not picked up, only neighbours sharing an edge or
			// a vertex.
			if(schlagGeom.touches(currGeom)){
				if(!currEditGeom.getEditBlackboard().contains(schlag.getFeatureId())){
					touchingSchlaegeIDs.add(schlag.getFeatureId());
				}
			}
		}
		return touchingSchlaegeIDs;
	}

	private UndoableMapCommand createAddSchlaegeToBlackboardContainingSelectedVerticesCommand(EditGeom currEditGeom, String idOfTouchingSchlag) {
		// The edited feature's ID from getFeatureIDRef goes in as the first ID and the touching
		// parcel's ID as the second, matching the firstId and secondId parameters of
		// CommandCreator.
		return CommandFactory.getInstance().createSetEditBlackboardCommand(currEditGeom.getFeatureIDRef().get(), idOfTouchingSchlag, handler);
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
	}

	@Override
	public String getName() {
		return "AddSchlaegeToEditBlackboardCommand";

	}

}
