/* Stand-in for the uDig platform (not the real library): tool that cuts a hole into a polygon: a click inside the polygon selects it and starts the hole, click its vertices, double click to accept. */
package org.locationtech.udig.tools.edit.impl;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.AbstractEditTool;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.DefaultEditToolBehaviour;
import org.locationtech.udig.tools.edit.EditToolConfigurationHelper;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EnablementBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.activator.DrawGeomsActivator;
import org.locationtech.udig.tools.edit.activator.SetSnapBehaviourCommandHandlerActivator;
import org.locationtech.udig.tools.edit.behaviour.AcceptOnDoubleClickBehaviour;
import org.locationtech.udig.tools.edit.behaviour.AddVertexWhileCreatingBehaviour;
import org.locationtech.udig.tools.edit.behaviour.DefaultCancelBehaviour;
import org.locationtech.udig.tools.edit.behaviour.DrawCreateVertexSnapAreaBehaviour;
import org.locationtech.udig.tools.edit.behaviour.SelectFeatureBehaviour;
import org.locationtech.udig.tools.edit.behaviour.StartHoleCuttingBehaviour;
import org.locationtech.udig.tools.edit.behaviour.accept.AcceptChangesBehaviour;

public class HoleTool extends AbstractEditTool {

	@Override
	protected void initEventBehaviours(EditToolConfigurationHelper helper) {
		helper.add(new DrawCreateVertexSnapAreaBehaviour());
		helper.startMutualExclusiveList();
		helper.add(new AddVertexWhileCreatingBehaviour());
		helper.add(new StartHoleCuttingBehaviour());
		helper.add(new SelectFeatureBehaviour() {
			// the click selecting the polygon is the first vertex of the hole as well
			@Override
			public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
				return new UndoableComposite(Arrays.asList(super.getCommand(handler, e, eventType),
						new StartHoleCuttingBehaviour().getCommand(handler, e, eventType)));
			}
		});
		helper.stopMutualExclusiveList();
		helper.add(new AcceptOnDoubleClickBehaviour());
		helper.done();
	}

	@Override
	protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
		acceptBehaviours.add(new AcceptChangesBehaviour(Polygon.class, false));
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
		activators.addAll(DefaultEditToolBehaviour.createDefaultEditActivators(DrawGeomsActivator.DrawType.POLYGON));
		activators.add(new SetSnapBehaviourCommandHandlerActivator());
	}
}
