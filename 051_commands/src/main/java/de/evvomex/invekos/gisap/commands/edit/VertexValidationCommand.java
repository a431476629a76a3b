package de.evvomex.invekos.gisap.commands.edit;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.AnimationUpdater;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.animation.MessageBubble;
import org.locationtech.udig.tools.edit.commands.AddVertexCommand;
import org.locationtech.udig.tools.edit.commands.InsertOnNearestEdgeCommand;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

/**
 * Prüfen, ob nach verschieben oder erstellen eines Vertex, dieser zu nah an einem existierenden Vertex liegt. Ein Abstand von weniger als minimumVertexDistance ist
 * dabei nicht erlaubt, da damit viele interne Probleme beim Speichern und bei weiteren Funktionen (Ring-Fehler) auftreten.
 * Der Befehl enthält dabei die Commands "AddVertexCommand" und "InsertOnNearestEdgeCommand", je nach auszuführender Funktion(erstellen, modifizieren)
 */
public class VertexValidationCommand extends AbstractCommand implements UndoableMapCommand {
	
	/** Der handler, von dem der vertexPoint ermittelt wird */
	private final EditToolHandler handler;

	/** Der letzte vertexPoint vertexPoint, also der verschobene Punkt */
	private final Point vertexPoint;

	/** Die Koordinate des vertexPoints */
	private final Coordinate vertexCoord;

	/** Der Typ, ob eine Geometrie erstellt oder modifiziert wird */
	private final String type;

	/** Das Blackboard, von dem die ausgewählte Geom ermittelt wird */
	private final EditBlackboard editBlackboard;

	/** Der Layer, auf dem modifiziert wird */
	private final ILayer editLayer;

	/** Ob der Punkt zu nah an einem benachbarten Punkt liegt */
	private boolean toClose;

	/** Die PrimitiveShape der ausgewählten Geometrie (zusammen mit den neuen Koordinaten des verschobenen Punktes) */
	private final PrimitiveShape geomShape;

	/** Wird bei der Type "creating" verwendet */
	private AddVertexCommand addVertexCommand;

	/** Wird bei der Type "modifying" verwendet */
	private InsertOnNearestEdgeCommand insertPoint;
	
	/** Wird in der appCongf definiert und die aufgabe ist es zu verhindern, dass Punkte entstehen, die für einen Benutzer beim betrachten der Geometrie 
	 * nicht sichtbar sind. Dabei besteht schon die Gefahr, das wenn der akt. Punkt näher am Lienienzug ist als an einem benachbarten Punkt, also beim automatischen insert on nearest Edge ein falscher Einsatz entstehen kann.
	 */
	private final Double minimumVertexDistance;

	/** Ein logger zum debuggen */
	private final Logger logger = Logger.getLogger(VertexValidationCommand.class);

    public VertexValidationCommand(EditToolHandler handler, Point vertexPoint, Coordinate vertexCoord, String type, Double minimumVertexDistance){
		this.handler = handler;
		this.vertexPoint = vertexPoint;
		this.vertexCoord = vertexCoord;
		this.type = type;
		// The shape, layer and blackboard are fixed at construction, so run checks the shape that
		// was current when the command was created.
		this.geomShape = handler.getCurrentShape();
		this.toClose = false;
		this.editLayer = handler.getEditLayer();
		this.editBlackboard = handler.getEditBlackboard(editLayer);
		this.minimumVertexDistance = minimumVertexDistance;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception{
		// Iteration über alle Punkte der gewählten Shape, da dort die neuen Punkte zum ersten Mal stehen
		Iterator<Coordinate> iter = geomShape.coordIterator();
        // The logging below only reports; it does not affect the result.
        logger.info("Anzahl der Punkte in PrimitiveShape (handler.getCurrentShape()): " + geomShape.getNumPoints());
        logger.info("Punkte der PrimitiveShape: "+ geomShape.getPoints());
        logger.info("Die Koordinaten der PrimitiveShape und deren Abstand zum verschobenen Punkt:  ");
        for(Coordinate c : geomShape.coordArray()){
        	logger.info(c.x + ", " +c.y+" - Abstand: "+c.distance(vertexCoord));
        }
        logger.info("Die veränderte Koordinate 'vertexCoord': x: " + vertexCoord.x + ", y: " +vertexCoord.y);
        logger.info("Die in der appConf definierte minimumVertexDistance: "+minimumVertexDistance);

		/*
			Wenn der aktuelle Punkt näher als minimumVertexDistance an einem benachbarten Punkt liegt wird toClose auf true gesetzt und man kann den Punkt nicht verschieben
		*/
		while(iter.hasNext()){
			Coordinate c = iter.next();
			// The comparison is strict: with a minimum of 0.5, a distance of exactly 0.5 is
			// allowed and 0.49 blocks the point. Every coordinate of the shape is compared.
			if(c.distance(vertexCoord) < minimumVertexDistance){
				toClose = true;
				logger.info("Die Koordinate 'c' für den aktuellen Vergleich: x: " + c.x + ", y: " +c.y);
				logger.info("c.distance(vertexCoord): " + c.distance(vertexCoord));
				logger.info("Der Punkt ist zu nah an einem benachbarten Punkt");
				MessageBubble mb = new MessageBubble(vertexPoint.getX(), vertexPoint.getY(), "Der Punkt ist zu nah an einem benachbarten Punkt dieser Geometrie!", PreferenceUtil.instance().getMessageDisplayDelay());
				AnimationUpdater.runTimer(handler.getContext().getMapDisplay(), mb);
			}
		}

		// When the point is too close, neither sub-command is created, so rollback has nothing to
		// undo.
		if(!toClose){
			// type is matched against literal strings. Any other value does nothing even when the
			// distance check passes.
			if("modifying".equals(type)){
				insertPoint = new InsertOnNearestEdgeCommand(handler, editBlackboard, vertexPoint);
				// This is sent asynchronously through the map, unlike the AddVertexCommand below,
				// which runs immediately within this call.
				getMap().sendCommandASync(insertPoint); // tweak der Koordinaten der Geometrie
			}
			else if("creating".equals(type)){ // Creating beudeutet, dass eine neue Geometrie komplett neu erstellt wird (dessen erster Punkt im EditBlackboard dann isClosed == false)
				// Snaps to an existing vertex within the vertex radius preference, so closing a
				// new ring reuses the existing point instead of adding a near duplicate.
				Point destination = editBlackboard.overVertex(vertexPoint, PreferenceUtil.instance().getVertexRadius()); // Prüfe, ob erster Punkt bereits vorhanden ist, und gibt diesen dann zurück.
				if(destination == null){ // nur wenn noch kein Punkt in der Nähe ist
					destination = vertexPoint; // Wenn kein Punkt vorhanden ist, wird die Position des aktuellen Punktes verwendet. (Neue Koordinaten für den ausgewählten Punkt)			
				}
		        addVertexCommand = new AddVertexCommand(handler, editBlackboard, destination); // Erzeuge echt neuen Punkt
		        try{
		        	// The map must be set explicitly because this command is run directly rather
		        	// than sent through the map.
		        	addVertexCommand.setMap(handler.getContext().getMap());
					addVertexCommand.run(new NullProgressMonitor());		// Ausführung des AddVertexCommands
		        }catch(Exception e){
					// The checked exception is rethrown as unchecked, with the original kept as
					// the cause.
					throw (RuntimeException)new RuntimeException().initCause(e);
				}
			}
		}
	}
	
	/**
	 * The name of the command; for undo/redo display; used in logging.
	 *
	 * @return the name of the command
	 */
	@Override
	public String getName(){
		// A fixed name is used for undo/redo display and logging.
		return "VertexValidationCommand";
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception{
		// Each sub-command is only non-null if its branch ran, so rollback undoes exactly what run
		// started.
		if(insertPoint != null){
			insertPoint.rollback(monitor);
		}
		
		if(addVertexCommand != null){
			addVertexCommand.rollback(monitor);
		}
	}
}
