/*
 * After a geometry is created, replaces the blackboard selection with a feature-ID selection of
 * that geometry on the edit layer. It is always valid and ignores errors.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditGeom;

public class SelectAfterCreationBehaviour implements Behaviour {

    @Override
    public boolean isValid( final EditToolHandler handler ) {
        return true;
    }

    @Override
    public UndoableMapCommand getCommand( final EditToolHandler handler ) {

        final EditGeom eg = handler.getCurrentGeom();

        if (eg != null) {

            // The blackboard selection is cleared whenever a current geometry exists, even if it
            // has no feature ID and no select command follows.
            handler.getCurrentEditBlackboard().selectionClear();

            // A geometry without a feature ID leaves nothing selected and yields null.
            if (eg.getFeatureIDRef().get() != null) {
                return SelectionCommandFactory.getInstance()
                                              .createFIDSelectCommand(handler.getEditLayer(),
                                                                      eg.getFeatureIDRef().get());
            }
        }

        return null;

    }

    @Override
    public void handleError( final EditToolHandler handler, final Throwable error,
            final UndoableMapCommand command ) {

    }

}
