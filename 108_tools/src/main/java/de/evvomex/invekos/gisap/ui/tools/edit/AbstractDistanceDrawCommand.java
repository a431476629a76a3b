/*
 * Extends the shared draw-command base with a distance calculator, so subclasses that label
 * segment lengths get it next to the handler, geometry creator and run-state supplier the base
 * already keeps.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;

import java.util.function.BooleanSupplier;

import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 *
 * {@link AbstractDistanceDrawCommand}. Base class for draw commands that also draw distances.
 *
 */
public abstract class AbstractDistanceDrawCommand extends AbstractDrawCommand {

    /**
     * The base class never reads it; only subclasses use it to turn world coordinates into rounded
     * distances.
     */
    protected final DistanceCalculator distanceCalculator;

    public AbstractDistanceDrawCommand(EditToolHandler handler, GeometryCreator geometryCreator,
            DistanceCalculator distanceCalculator, BooleanSupplier drawCommandRunnableState) {
        super(handler, geometryCreator, drawCommandRunnableState);
        this.distanceCalculator = distanceCalculator;
    }

}
