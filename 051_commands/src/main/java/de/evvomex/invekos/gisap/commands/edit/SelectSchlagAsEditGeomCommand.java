/*
 * Places a Schlag on the uDig edit blackboard when a Schlag edit or polygon tool is active, so
 * that the tool then edits that Schlag. The first part of the Schlag's geometry is set as the
 * blackboard geometry under its feature id. Its outer ring then becomes the handler's current
 * shape. Undo simply runs the same step again, so rollback re-applies this command's Schlag rather
 * than restoring earlier blackboard content. Nothing changes when neither tool is active, the
 * blackboard is empty, or the Schlag has no geometry.
 */
package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.AbstractEditTool;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;

/**
 * Setzt einen Schlag als EditGeom des EditBlackboards, wenn ein Zeichen- bzw. EditTool aktiv ist.
 *
 */
public class SelectSchlagAsEditGeomCommand extends AbstractCommand implements UndoableMapCommand {

	private final ISchlag schlag;
	private final Layer schlagLayer;
	private final ApplicationManager applicationManager;

	public SelectSchlagAsEditGeomCommand(ISchlag schlag, Layer schlagLayer, ApplicationManager applicationManager){
		this.schlag = schlag;
		this.schlagLayer = schlagLayer;
		this.applicationManager = applicationManager;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
        // Either tool counts; the cast of the active tool to AbstractEditTool below relies on one
        // of these two flags being true.
        boolean schlagEditToolActive = applicationManager.isSchlagEditToolActive() || applicationManager.isSchlagPolygonToolActive();
        if(schlagEditToolActive){
	        AbstractEditTool schlagEditTool = (AbstractEditTool) ApplicationGIS.getToolManager().getActiveTool();
    		EditToolHandler handler = schlagEditTool.getHandler();  
	    	EditBlackboard blackboard = handler.getEditBlackboard(schlagLayer);
	    	// An empty blackboard means no earlier Schlag was placed there, so nothing is swapped
	    	// in.
	    	if(!blackboard.isEmpty() && schlag.getGeometry() != null){ // Voraussetzung: Ein Zeichen-Tool ist (implizit) aktiv und ein (alter) Schlag wurde vorher als EditGeom gesetzt 
	    		// Only part 0 is used; for a MultiPolygon with several parts, the remaining parts
	    		// do not reach the blackboard.
	    		Geometry schlagGeometry = schlag.getGeometry().getGeometryN(0); // Erste Geometrie aus der Collection holen
		    	Map<Geometry,EditGeom> geometriesMap = blackboard.setGeometries(schlagGeometry, schlag.getFeatureId()); // Setze neuen FNN-Schlag als EditGeom
	    		// The returned map is looked up with the same geometry instance that was passed
	    		// in, which yields its EditGeom for the current shape.
	    		handler.setCurrentShape(geometriesMap.get(schlagGeometry).getShell());
	    	} 
        }
	}

	@Override
	public String getName() {
        return this.getClass().getName();
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
        // Re-running rather than restoring means undo leaves this Schlag on the blackboard.
        this.run(monitor);
	}
}
