/* Stand-in for the uDig platform (not the real library): the engine of an edit tool: passes map mouse events to its valid event behaviours and runs their commands, runs accept/cancel behaviours and activators, and keeps the current shape and edit state on the map's blackboard. */
package org.locationtech.udig.tools.edit;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.locationtech.udig.project.IBlackboard;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.IToolContext;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

public class EditToolHandler {

	/** map blackboard key of the shape being edited */
	public static final String CURRENT_SHAPE = "EDIT_TOOL_HANDLER_CURRENT_SHAPE_KEY_872839"; //$NON-NLS-1$
	/** map blackboard key of the edit state */
	public static final String EDITSTATE = "EDIT_TOOL_HANDLER_EDIT_STATE_KEY_33847562"; //$NON-NLS-1$

	private final AbstractEditTool tool;
	private final MouseTracker mouseTracker = new MouseTracker();
	final List<Object> behaviours = new ArrayList<>();
	final List<Behaviour> acceptBehaviours = new ArrayList<>();
	final List<Behaviour> cancelBehaviours = new ArrayList<>();
	final List<EnablementBehaviour> enablementBehaviours = new ArrayList<>();
	final Set<Activator> activators = new LinkedHashSet<>();
	private final Runnable repainter = this::repaint;
	private IToolContext context;
	private boolean active;
	private boolean afterDoubleClick;

	public EditToolHandler(AbstractEditTool tool) {
		this.tool = tool;
	}

	public AbstractEditTool getTool() {
		return tool;
	}

	public IToolContext getContext() {
		return context;
	}

	void setContext(IToolContext context) {
		this.context = context;
	}

	public MouseTracker getMouseTracker() {
		return mouseTracker;
	}

	public List<Behaviour> getAcceptBehaviours() {
		return acceptBehaviours;
	}

	/** the layer the edit manager has selected */
	public ILayer getEditLayer() {
		return context.getEditManager().getSelectedLayer();
	}

	public EditBlackboard getEditBlackboard(ILayer layer) {
		EditBlackboard blackboard = EditBlackboardUtil.getEditBlackboard(layer);
		AffineTransform toScreen = worldToScreen();
		if (toScreen != null)
			blackboard.setToScreenTransform(toScreen);
		blackboard.addListener(repainter);
		return blackboard;
	}

	public EditBlackboard getCurrentEditBlackboard() {
		return getEditBlackboard(getEditLayer());
	}

	/** the transform from map coordinates to the pixels of the map pane, or null while the viewport has no size */
	AffineTransform worldToScreen() {
		if (context == null || context.getViewportModel() == null)
			return null;
		AffineTransform toScreen = context.getViewportModel().worldToScreenTransform();
		double det = toScreen.getDeterminant();
		if (det == 0 || Double.isNaN(det) || Double.isInfinite(det))
			return null;
		return toScreen;
	}

	private IBlackboard mapBlackboard() {
		return context.getMap().getBlackboard();
	}

	public PrimitiveShape getCurrentShape() {
		if (context == null || context.getMap() == null)
			return null;
		return (PrimitiveShape) mapBlackboard().get(CURRENT_SHAPE);
	}

	public EditGeom getCurrentGeom() {
		PrimitiveShape shape = getCurrentShape();
		return shape == null ? null : shape.getEditGeom();
	}

	public void setCurrentShape(PrimitiveShape shape) {
		mapBlackboard().put(CURRENT_SHAPE, shape);
		repaint();
	}

	public EditState getCurrentState() {
		if (context == null || context.getMap() == null)
			return EditState.NONE;
		EditState state = (EditState) mapBlackboard().get(EDITSTATE);
		return state == null ? EditState.NONE : state;
	}

	public void setCurrentState(EditState state) {
		mapBlackboard().put(EDITSTATE, state);
	}

	public void repaint() {
		if (context != null && context.getViewportPane() != null)
			context.getViewportPane().repaint();
	}

	/** a command that runs the valid behaviours of the list one after another */
	public UndoableMapCommand getCommand(List<Behaviour> behaviours) {
		return new BehaviourCommand(behaviours, this);
	}

	public boolean isActive() {
		return active;
	}

	void setActive(boolean active) {
		if (this.active == active)
			return;
		this.active = active;
		for (Activator activator : new ArrayList<>(activators)) {
			try {
				if (active)
					activator.activate(this);
				else
					activator.deactivate(this);
			} catch (Throwable t) {
				if (active)
					activator.handleActivateError(this, t);
				else
					activator.handleDeactivateError(this, t);
			}
		}
		repaint();
	}

	/** runs the cancel behaviours (e.g. on Escape) */
	public void cancel() {
		context.sendASyncCommand(getCommand(cancelBehaviours));
	}

	/** passes the event to the behaviours registered by the tool and runs the commands of the valid ones */
	public void handleEvent(MapMouseEvent e, EventType eventType) {
		// No behaviour can lock this handler here, so every valid behaviour gets each event,
		// unlike the uDig handler, where a locking behaviour that holds the lock receives events
		// alone.
		if (!active || context == null)
			return;
		// the release ending a double click belongs to the double click
		if (eventType == EventType.RELEASED && afterDoubleClick) {
			afterDoubleClick = false;
			return;
		}
		afterDoubleClick = eventType == EventType.DOUBLE_CLICK;
		mouseTracker.update(e);
		if (getEditLayer() != null)
			getCurrentEditBlackboard(); // brings the points in line with the viewport
		for (EnablementBehaviour enablement : enablementBehaviours) {
			if (enablement.isEnabled(this, e, eventType) != null)
				return;
		}
		run(behaviours, false, e, eventType);
		// the draw commands (e.g. distance and area hints) follow the mouse while a shape is edited
		if (eventType == EventType.MOVED && getCurrentShape() != null)
			repaint();
	}

	private boolean run(List<Object> items, boolean exclusive, MapMouseEvent e, EventType eventType) {
		boolean ran = false;
		for (Object item : items) {
			boolean itemRan;
			if (item instanceof EditToolConfigurationHelper.Group) {
				EditToolConfigurationHelper.Group group = (EditToolConfigurationHelper.Group) item;
				if (group.advanced && !EditPlugin.getDefault().getPreferenceStore().getBoolean("P_ADVANCED_ACTIVE")) //$NON-NLS-1$
					continue;
				itemRan = run(group.items, group.exclusive, e, eventType);
			} else {
				itemRan = runBehaviour((EventBehaviour) item, e, eventType);
			}
			ran |= itemRan;
			if (exclusive && itemRan)
				return true;
		}
		return ran;
	}

	private boolean runBehaviour(EventBehaviour behaviour, MapMouseEvent e, EventType eventType) {
		UndoableMapCommand command = null;
		try {
			if (!behaviour.isValid(this, e, eventType))
				return false;
			command = behaviour.getCommand(this, e, eventType);
			if (command != null)
				context.sendASyncCommand(command);
		} catch (Throwable t) {
			behaviour.handleError(this, t, command);
		}
		return true;
	}
}
