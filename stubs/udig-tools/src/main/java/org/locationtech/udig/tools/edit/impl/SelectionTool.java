/* Stand-in for the uDig platform (not the real library): tool that edits existing geometries: click a feature to edit it, drag vertices, click an edge to add a vertex, double click (or a click on another feature) to accept. */
package org.locationtech.udig.tools.edit.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.core.StaticProvider;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tool.edit.internal.Messages;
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
import org.locationtech.udig.tools.edit.behaviour.CursorControlBehaviour;
import org.locationtech.udig.tools.edit.behaviour.DefaultCancelBehaviour;
import org.locationtech.udig.tools.edit.behaviour.InsertVertexOnEdgeBehaviour;
import org.locationtech.udig.tools.edit.behaviour.MoveVertexBehaviour;
import org.locationtech.udig.tools.edit.behaviour.SelectFeatureBehaviour;
import org.locationtech.udig.tools.edit.behaviour.accept.AcceptChangesBehaviour;
import org.locationtech.udig.tools.edit.support.EditGeom;

public class SelectionTool extends AbstractEditTool {

	@Override
	protected void initEventBehaviours(EditToolConfigurationHelper helper) {
		helper.startAdvancedFeatures();
		helper.add(new CursorControlBehaviour(handler, new StaticProvider<>(Messages.SelectionTool_select),
				new CursorControlBehaviour.SystemCursorProvider(5), new StaticProvider<>(Messages.SelectionTool_move_vertex),
				new CursorControlBehaviour.SystemCursorProvider(2), new StaticProvider<>(Messages.SelectionTool_add_vertex)));
		helper.stopAdvancedFeatures();
		helper.startMutualExclusiveList();
		helper.add(new MoveVertexBehaviour());
		helper.add(new InsertVertexOnEdgeBehaviour());
		helper.add(new AcceptAndSelectBehaviour());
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

	/** a click that selects a feature first accepts the changes of the geometry edited so far */
	private static class AcceptAndSelectBehaviour extends SelectFeatureBehaviour {

		@Override
		public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
			List<UndoableMapCommand> commands = new ArrayList<>();
			EditGeom current = handler.getCurrentGeom();
			if (current != null && changed(current))
				commands.add(handler.getCommand(handler.getAcceptBehaviours()));
			commands.add(super.getCommand(handler, e, eventType));
			UndoableComposite composite = new UndoableComposite(commands);
			composite.setName(Messages.SelectionTool_select);
			return composite;
		}

		private static boolean changed(EditGeom current) {
			for (EditGeom geom : current.getEditBlackboard().getGeoms()) {
				if (geom.isChanged())
					return true;
			}
			return false;
		}
	}
}
