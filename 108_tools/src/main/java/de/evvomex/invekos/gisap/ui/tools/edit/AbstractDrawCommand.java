package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.Point;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

/**
 * Base class for all draw commands, derived from {@link org.locationtech.udig.project.ui.commands.AbstractDrawCommand}.
 */
public abstract class AbstractDrawCommand extends org.locationtech.udig.project.ui.commands.AbstractDrawCommand {

    /**
     * The offset of the output text to the actual position of the current mouse position.
     */
    private static final int OUTPUT_OFFSET = 30;

    /**
     * The color in which the information text is drawn
     */
    protected static final Color INFO_COLOR = Color.YELLOW;

    /**
     * The edit tool handler of the current tool
     */
    protected final EditToolHandler handler;

    /**
     * Actual geometry in world coordinates.
     */
    private Geometry worldGeom;

    /**
     * The geometry creator to use.
     */
    protected GeometryCreator geometryCreator;

    /**
     * True if the calculation of the actual world geometry should not be done during the run of this command.
     */
    private boolean isWorldGeomCreationDeactivated;

    /**
     * A supplier that determines individually possible if this draw command should be run or not.
     */
    private final BooleanSupplier drawCommandRunnableState;

    /**
     * A null drawCommandRunnableState is allowed and means the command is always runnable, as far
     * as that condition goes.
     */
    public AbstractDrawCommand(EditToolHandler handler, GeometryCreator geometryCreator,
            BooleanSupplier drawCommandRunnableState) {
        this.handler = handler;
        this.geometryCreator = geometryCreator;
        this.drawCommandRunnableState = drawCommandRunnableState;
    }

    @Override
    public Rectangle getValidArea() {
        return null;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception {
        // Without this check, doRun would also run while idle or with an empty shape, and
        // subclasses would get a geometry with no points.
        if (canRun()) {
            // The world geometry is rebuilt from the current edit geometry before every doRun, so
            // subclasses always see the shape as it is being edited. Once deactivated, the last
            // computed value is kept, which is null if none was ever computed.
            if (!isWorldGeomCreationDeactivated) {
                worldGeom = geometryCreator.createGeometryOutOfEditGeom(handler.getCurrentGeom());
            }
            doRun(monitor);
        }
    }

    private boolean canRun() {
        // Drawing happens only while a shape is being created, modified or moved.
        boolean isEditStateOk = handler.getCurrentState() == EditState.CREATING || handler.getCurrentState() == EditState.MODIFYING
                || handler.getCurrentState() == EditState.MOVING;
        PrimitiveShape shape = handler.getCurrentShape();
        // A missing shape or a shape with zero points counts as invalid, and nothing is drawn.
        boolean isCurrentShapeInvalid = shape == null || shape.getNumPoints() == 0;
        // The supplier is asked on every run, so a setting change takes effect at the next redraw
        // without recreating the command.
        boolean isDrawCommandStateRunnable = drawCommandRunnableState == null || drawCommandRunnableState.getAsBoolean();
        if (isEditStateOk && !isCurrentShapeInvalid && isDrawCommandStateRunnable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method to be implemented by descendants.
     *
     * @param monitor the {@link IProgressMonitor}
     * @throws Exception if there is a problem during execution.
     */
    protected abstract void doRun(IProgressMonitor monitor) throws Exception;

    /**
     * Draws text near the current mouse position on the map.
     *
     * @param text the text
     */
    protected void drawTextNearCurrentMousePosition(String text) {
        Point outputPosition = calculateOutputPosition();
        graphics.setColor(INFO_COLOR);
        graphics.drawString(text, outputPosition.getX(), outputPosition.getY(), 0, 0);
    }

    /**
     * Moves the text to the right of the mouse and up, because screen y grows downward. For
     * example, a mouse at (200, 150) gives (230, 120).
     */
    private Point calculateOutputPosition() {
        Point currentPosition = handler.getMouseTracker().getCurrentPoint();
        int x = currentPosition.getX() + OUTPUT_OFFSET;
        int y = currentPosition.getY() - OUTPUT_OFFSET;
        return Point.valueOf(x, y);
    }

    /**
     * Returns the geometry in world coordinates.
     *
     * @return the geometry
     */
    protected Geometry getCurrentWorldGeom() {
        return worldGeom;
    }

    /**
     * Deactivates the world geometry creation.
     */
    public final void deactivateWorldGeomCreation() {
        // This is one-way; nothing here turns creation back on.
        this.isWorldGeomCreationDeactivated = true;
    }
}
