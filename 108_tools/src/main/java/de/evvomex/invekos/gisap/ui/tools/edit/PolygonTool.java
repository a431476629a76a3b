/*
 * Configures a uDig edit tool for drawing polygons by filling the lists that the AbstractEditTool
 * base class asks for. These are the event behaviours reacting to mouse input, the accept and
 * cancel behaviours, and the activators run when the tool is switched on. Clicks go through a
 * mutually exclusive pair: VertexValidationBehaviour adds vertices to the shape in progress, and
 * StartEditingBehaviour begins a new one. A double click runs the accept behaviours, which write
 * the shape as a Polygon.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import de.evvomex.invekos.gisap.ui.tools.behaviours.VertexValidationBehaviour;

import java.util.List;
import java.util.Set;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.core.StaticProvider;
import org.locationtech.udig.tool.edit.internal.Messages;
import org.locationtech.udig.tools.edit.AbstractEditTool;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.DefaultEditToolBehaviour;
import org.locationtech.udig.tools.edit.EditToolConfigurationHelper;
import org.locationtech.udig.tools.edit.EnablementBehaviour;
import org.locationtech.udig.tools.edit.activator.DrawGeomsActivator;
import org.locationtech.udig.tools.edit.activator.SetSnapBehaviourCommandHandlerActivator;
import org.locationtech.udig.tools.edit.behaviour.AcceptOnDoubleClickBehaviour;
import org.locationtech.udig.tools.edit.behaviour.CursorControlBehaviour;
import org.locationtech.udig.tools.edit.behaviour.DefaultCancelBehaviour;
import org.locationtech.udig.tools.edit.behaviour.DrawCreateVertexSnapAreaBehaviour;
import org.locationtech.udig.tools.edit.behaviour.SetSnapSizeBehaviour;
import org.locationtech.udig.tools.edit.behaviour.StartEditingBehaviour;
import org.locationtech.udig.tools.edit.behaviour.accept.AcceptChangesBehaviour;
import org.locationtech.udig.tools.edit.support.ShapeType;

/**
 * Edit tool for drawing a new polygon on the active layer: every click adds a vertex that keeps the
 * minimum distance to the others, a double click accepts the polygon. While drawing, distances,
 * perimeter and area are shown when that option is switched on.
 */
public class PolygonTool extends AbstractEditTool {

    @Override
    protected void initEventBehaviours(EditToolConfigurationHelper helper) {
        // Draws the snap area around the vertex being created. It sits outside the exclusive list,
        // so it acts alongside whichever click behaviour applies.
        helper.add(new DrawCreateVertexSnapAreaBehaviour());
        // Behaviours added between these markers apply only in uDig's advanced editing mode.
        helper.startAdvancedFeatures();
        // Cursor messages for select, move vertex and add vertex, paired with the system cursor
        // values 5 and 2 exactly as given.
        helper.add(new CursorControlBehaviour(handler,
                new StaticProvider(Messages.SelectionTool_select), new CursorControlBehaviour.SystemCursorProvider(5),
                new StaticProvider(Messages.SelectionTool_move_vertex), new CursorControlBehaviour.SystemCursorProvider(2),
                new StaticProvider(Messages.SelectionTool_add_vertex)));
        helper.stopAdvancedFeatures();
        // Only the first valid behaviour of this list handles an event: while a shape is being
        // created the click adds a vertex, otherwise it starts a new polygon.
        helper.startMutualExclusiveList();
        // VertexValidationBehaviour is valid only while a current shape is in the CREATING state.
        // Outside that state the click falls through to StartEditingBehaviour.
        helper.add(new VertexValidationBehaviour());
        helper.add(new StartEditingBehaviour(ShapeType.POLYGON));
        helper.stopMutualExclusiveList();
        // A double click ends drawing by running the accept behaviours.
        helper.add(new AcceptOnDoubleClickBehaviour());
        helper.add(new SetSnapSizeBehaviour());
        // Closes the configuration; every behaviour must be added before this call.
        helper.done();
    }

    @Override
    protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
        // Accepting converts the edited shape into Polygon geometry.
        acceptBehaviours.add(new AcceptChangesBehaviour(Polygon.class, false));
    }

    @Override
    protected void initCancelBehaviours(List<Behaviour> cancelBehaviours) {
        // Cancelling uses the uDig default handling of the shape in progress.
        cancelBehaviours.add(new DefaultCancelBehaviour());
    }

    /**
     * Left empty, so the tool adds no enablement checks of its own.
     */
    @Override
    protected void initEnablementBehaviours(List<EnablementBehaviour> enablementBehaviours) {
    }

    /**
     * Besides the default polygon activators: snapping, and the option-gated hints for segment
     * lengths, perimeter and area.
     */
    @Override
    protected void initActivators(Set<Activator> activators) {
        activators.add(new SetSnapBehaviourCommandHandlerActivator());
        activators.addAll(DefaultEditToolBehaviour.createDefaultEditActivators(DrawGeomsActivator.DrawType.POLYGON));
        // These three hint activators are shared with SelectionTool, so both tools show the same
        // measurements.
        activators.add(new DrawCurrentPointDistanceHintsActivator());
        activators.add(new ShowPerimeterActivator());
        activators.add(new ShowAreaSizeActivator());
    }

}
