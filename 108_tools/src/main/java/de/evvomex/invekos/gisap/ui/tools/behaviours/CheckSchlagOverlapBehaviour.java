/*
 * Runs an overlap check for every geometry on the edit blackboard whose shape differs from the
 * stored Schlag, or that has no stored Schlag. Before the loop, the feature IDs of all blackboard
 * geometries are collected and handed to every check command. The commands are bundled into one
 * named undoable composite. As a LockingBehaviour, it uses the instance itself as its lock key.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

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
import org.locationtech.udig.tools.edit.support.EditGeom;

public class CheckSchlagOverlapBehaviour implements Behaviour, LockingBehaviour {

  private final Logger logger = Logger.getLogger(CheckSchlagOverlapBehaviour.class);
  
  private final FNN<?> fnn;
  private final EditCommandFactory editCommandFactory;
  /**
   * Overwritten on every isValid call, so it reflects only the most recent check.
   */
  boolean isLegalState;

  public CheckSchlagOverlapBehaviour(final FNN<?> fnn, final EditCommandFactory editCommandFactory) {
    this.fnn = fnn;
    this.editCommandFactory = editCommandFactory;
  }



  @Override
  public void handleError(final EditToolHandler handler, final Throwable error,
      final UndoableMapCommand command) {
    EditPlugin.log("", error);
  }

  @Override
  public UndoableMapCommand getCommand(final EditToolHandler handler) {
    
    logger.trace("Check ob Überlappungsprüfung ausgeführt werden muss...");
    
    if (!isValid(handler)) {
      logger.trace("isValid = false --> Überlappungsprüfung wird nicht ausgeführt!");
      return null;
    }
    
    // Takes all geometries on the blackboard of the current geometry, not only the current one.
    // isValid has already ensured that a current shape exists.
    final List<EditGeom> currGeoms =
        handler.getCurrentGeom().getEditBlackboard().getGeoms();
    
    logger.trace("Anzahl EditGeoms im EditBlackboard: " + currGeoms.size());

    if (currGeoms == null || currGeoms.size() == 0) {
      return null;
    }
    
    // IDs are collected in blackboard order and given unchanged to each check command, so every
    // command sees the full set of geometries being edited.
    final List<String> idsOfEditGeoms = extractIDs(currGeoms);
    
    final List<UndoableMapCommand> commands = new ArrayList<>();

    // Example: with geometries A (unchanged), B (moved) and C (no stored Schlag), only B and C
    // produce commands, and the composite holds two.
    for (final EditGeom currEditGeom : currGeoms) {
      final UndoableMapCommand checkOverlapCommand =
          createCheckOverlapCommandForEditGeom(currEditGeom, idsOfEditGeoms);
      if (checkOverlapCommand != null) {
        commands.add(checkOverlapCommand);
      }
    }

    // If every geometry is empty or unchanged, null is returned and no check runs.
    if (commands.size() > 0) {
      final UndoableComposite composite = new UndoableComposite(commands);
      composite.setName("CheckSchlagOverlap Behaviour Command");
      return composite;
    }

    return null;
  }

  private List<String> extractIDs(final List<EditGeom> editGeoms) {
    
    final List<String> result = new ArrayList<>();
    
    for (final EditGeom geom : editGeoms) {
      result.add(geom.getFeatureIDRef().get());
    }
    
    return result;
  }

  private UndoableMapCommand createCheckOverlapCommandForEditGeom(
      final EditGeom currEditGeom, final List<String> idsOfEditGeoms) {
    
    // Skips null geometries and geometries whose shell has no points yet.
    if (currEditGeom == null || currEditGeom.getShell().getPoints().size() == 0) {
      return null;
    }

    final Geometry bbGeom = GeometryCreator.getInstance().createGeometryOutOfEditGeom(currEditGeom);

    final String currID = currEditGeom.getFeatureIDRef().get();
    
    logger.trace("Aktuelle Geometrie: " + currID);
    logger.trace("Geometrie des bearbeiteten Schlags mit ID "
          + currID
          + " mit Geometrie des SchlagFeatures aus Store vergleichen");
    
    final ISchlag schlag =
        fnn.getParzelleForFeatureID(
            currID);
    
    // A feature ID with no matching Schlag is treated as a new Schlag, which always needs
    // checking.
    final Geometry storedGeom = schlag == null ? null : schlag.getGeometry();
    final boolean equalGeoms;
    if (storedGeom == null) {
      logger.trace("Neuer Schlag --> Prüfung muss ablaufen");
      equalGeoms = false;
    } else {
      // JTS's equals(Geometry) compares shapes topologically. A geometry with the same outline but
      // its vertices listed from a different starting point therefore still counts as unchanged,
      // and its check is skipped.
      equalGeoms = bbGeom.equals(storedGeom);
      logger.trace("Schlag gibt es schon im Store. Wurde er bearbeitet? " + !equalGeoms);
    }
    if (!equalGeoms) {
      logger.trace("Überlappungsprüfung wird ausgeführt!");
      return editCommandFactory.createCheckOverlapCommand(bbGeom,
          currEditGeom.getFeatureIDRef().get(), currEditGeom, idsOfEditGeoms);
    }
    return null;
  }


    @Override
    public boolean isValid( final EditToolHandler handler ) {
        
        
        if (handler.getCurrentGeom() != null) {
            logger.trace("current EditGeom: " + handler.getCurrentGeom().getFeatureIDRef().get());    
        } else {
            logger.trace("current EditGeom: null");
        }
        
        
        final EditState editState = handler.getCurrentState();
        
        logger.trace("Aktueller EditState: " + editState);
        logger.trace("Aktuelles Tool: " + handler.getTool());
        logger.trace("Aktueller EditLayer: " + handler.getEditLayer().getName());
        
        // NONE is accepted as well, so the check can also run when no edit is in progress.
        isLegalState = (editState == EditState.CREATING
                        || editState == EditState.MODIFYING
                        || editState == EditState.NONE);

        final boolean shapeAndGeomNotNull = handler.getCurrentShape() != null;
        
        logger.trace("shapeAndGeomNotNull? " + shapeAndGeomNotNull);

        if (isLegalState && shapeAndGeomNotNull) {
            return true;
        }
        
        return false;
    }

    @Override
    public boolean isValid( final EditToolHandler handler, final MapMouseEvent e, final EventType type ) {
        return isValid(handler);
    }

    
    @Override
    public UndoableMapCommand getCommand( final EditToolHandler handler, final MapMouseEvent e,
            final EventType type ) {
        return getCommand(handler);
    }


    /**
     * Returning the instance makes each behaviour object its own lock key.
     */
    @Override
    public Object getKey( final EditToolHandler handler ) {
        return this;
    }



    
}
