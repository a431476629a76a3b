/*
 * Map edit tool for drawing a Streifen polygon on the Schlag layer. Its event behaviours let the
 * user start a polygon, add vertices with snapping and cursor feedback, and finish with a double
 * click. A double click with no shape in progress goes to StreifenOnDoubleClickBehaviour, while
 * accepting a drawn shape runs StreifenPolygonBehaviour to produce the Streifen command.
 * Activating the tool first switches the active map layer to the Schlag layer.
 */
package de.evvomex.invekos.gisap.ui.streifen.tool;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.VertexValidationBehaviour;

import java.util.List;
import java.util.Set;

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
import org.locationtech.udig.tools.edit.support.ShapeType;

public class StreifenPolygonTool extends AbstractEditTool {

    public static final String ID = "de.evvomex.invekos.gisap.ui.tools.edit.schlag.streifenPolygonTool"; //$NON-NLS-1$

    @Override
    protected void initEventBehaviours(EditToolConfigurationHelper helper) {
        helper.add(new DrawCreateVertexSnapAreaBehaviour());
        helper.startAdvancedFeatures();
        helper.add(new CursorControlBehaviour(handler,
                new StaticProvider(Messages.SelectionTool_select), new CursorControlBehaviour.SystemCursorProvider(5),
                new StaticProvider(Messages.SelectionTool_move_vertex), new CursorControlBehaviour.SystemCursorProvider(2),
                new StaticProvider(Messages.SelectionTool_add_vertex)));
        helper.stopAdvancedFeatures();
        // Within this list only one behaviour handles a given event, so vertex validation and
        // starting a new polygon do not both act on the same click.
        helper.startMutualExclusiveList();
        helper.add(new VertexValidationBehaviour());
        helper.add(new StartEditingBehaviour(ShapeType.POLYGON));
        helper.stopMutualExclusiveList();
        // This is added ahead of AcceptOnDoubleClickBehaviour and is only valid while no shape is
        // current. A double click during drawing therefore leaves the command to the accept path
        // and StreifenPolygonBehaviour.
        helper.add(new StreifenOnDoubleClickBehaviour());
        helper.add(new AcceptOnDoubleClickBehaviour());
        helper.add(new SetSnapSizeBehaviour());
        helper.done();
    }

    @Override
    protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
        acceptBehaviours.add(new StreifenPolygonBehaviour());
    }

    @Override
    protected void initCancelBehaviours(List<Behaviour> cancelBehaviours) {
        cancelBehaviours.add(new DefaultCancelBehaviour());
    }

    @Override
    protected void initEnablementBehaviours(List<EnablementBehaviour> enablementBehaviours) {
    }

    @Override
    protected void initActivators(Set<Activator> activators) {
        final DrawGeomsActivator.DrawType type = DrawGeomsActivator.DrawType.POLYGON;
        // The default polygon activators come from the library helper, and the snap command
        // handler activator is added alongside them.
        final Set<Activator> defaults = DefaultEditToolBehaviour.createDefaultEditActivators(type);
        activators.add(new SetSnapBehaviourCommandHandlerActivator());
        activators.addAll(defaults);
    }

    @Override
    public void setActive(boolean active) {
    	// Only activation switches layers, and deactivating leaves the active layer as it is. The
    	// Schlag layer is made active before super.setActive, so the tool starts on that layer.
    	if (active) {
    		ActiveMapLayer.getInstance().activateSchlagLayer();
    	}
        super.setActive(active);
    }

}
