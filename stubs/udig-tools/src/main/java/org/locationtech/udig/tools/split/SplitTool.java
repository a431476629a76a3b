/* Stand-in for the uDig platform (not the real library): tool that splits the selected features: click the vertices of a line across them, double click to split (SplitFeaturesCommand). */
package org.locationtech.udig.tools.split;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.AbstractEditTool;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.DefaultEditToolBehaviour;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolConfigurationHelper;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EnablementBehaviour;
import org.locationtech.udig.tools.edit.activator.DrawGeomsActivator;
import org.locationtech.udig.tools.edit.activator.SetSnapBehaviourCommandHandlerActivator;
import org.locationtech.udig.tools.edit.behaviour.AcceptOnDoubleClickBehaviour;
import org.locationtech.udig.tools.edit.behaviour.AddVertexWhileCreatingBehaviour;
import org.locationtech.udig.tools.edit.behaviour.DefaultCancelBehaviour;
import org.locationtech.udig.tools.edit.behaviour.DrawCreateVertexSnapAreaBehaviour;
import org.locationtech.udig.tools.edit.behaviour.StartEditingBehaviour;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.support.ShapeType;

public class SplitTool extends AbstractEditTool {

	@Override
	protected void initEventBehaviours(EditToolConfigurationHelper helper) {
		helper.add(new DrawCreateVertexSnapAreaBehaviour());
		helper.startMutualExclusiveList();
		helper.add(new AddVertexWhileCreatingBehaviour());
		helper.add(new StartEditingBehaviour(ShapeType.LINE));
		helper.stopMutualExclusiveList();
		helper.add(new AcceptOnDoubleClickBehaviour());
		helper.done();
	}

	@Override
	protected void initAcceptBehaviours(List<Behaviour> acceptBehaviours) {
		acceptBehaviours.add(new SplitBehaviour());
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
		activators.addAll(DefaultEditToolBehaviour.createDefaultEditActivators(DrawGeomsActivator.DrawType.LINE));
		activators.add(new SetSnapBehaviourCommandHandlerActivator());
	}

	/** splits with the drawn line, then takes the line off the blackboard */
	private static class SplitBehaviour implements Behaviour {

		@Override
		public boolean isValid(EditToolHandler handler) {
			PrimitiveShape shape = handler.getCurrentShape();
			return shape != null && shape.getNumCoords() > 1 && handler.getEditLayer() != null;
		}

		@Override
		public UndoableMapCommand getCommand(EditToolHandler handler) {
			return new SplitAndClearCommand(handler);
		}

		@Override
		public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
			EditPlugin.log("", error); //$NON-NLS-1$
		}
	}

	private static class SplitAndClearCommand extends AbstractCommand implements UndoableMapCommand {
		private final EditToolHandler handler;
		private final SplitFeaturesCommand split;
		private List<EditGeom> oldGeoms;
		private EditBlackboard blackboard;
		private PrimitiveShape oldShape;
		private EditState oldState;

		SplitAndClearCommand(EditToolHandler handler) {
			this.handler = handler;
			this.split = new SplitFeaturesCommand(handler);
		}

		@Override
		public void run(IProgressMonitor monitor) throws Exception {
			oldShape = handler.getCurrentShape();
			oldState = handler.getCurrentState();
			blackboard = oldShape.getEditBlackboard();
			oldGeoms = blackboard.getGeoms();
			split.setMap(getMap());
			split.run(monitor);
			blackboard.clear();
			handler.setCurrentShape(null);
			handler.setCurrentState(EditState.NONE);
		}

		@Override
		public void rollback(IProgressMonitor monitor) throws Exception {
			split.rollback(monitor);
			blackboard.startBatchingEvents();
			for (EditGeom geom : oldGeoms)
				blackboard.restore(geom);
			blackboard.fireBatchedEvents();
			handler.setCurrentShape(oldShape);
			handler.setCurrentState(oldState);
		}

		@Override
		public String getName() {
			return split.getName();
		}
	}
}
