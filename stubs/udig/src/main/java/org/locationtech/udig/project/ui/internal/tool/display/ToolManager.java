/* Stand-in for the uDig platform (not the real library): the tool manager: reads the tools and categories of extension point org.locationtech.udig.project.ui.tool, activates modal tools on the active map, runs action tools, and offers undo/redo and back/forward actions; the action tools can be enabled or disabled together. */
package org.locationtech.udig.project.ui.internal.tool.display;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.tool.ToolContext;
import org.locationtech.udig.project.ui.tool.IToolContext;
import org.locationtech.udig.project.ui.tool.IToolManager;
import org.locationtech.udig.project.ui.tool.Tool;
import org.locationtech.udig.ui.PlatformGIS;
import org.locationtech.udig.ui.operations.OpFilter;
import org.locationtech.udig.ui.operations.PropertyFilter;
import org.locationtech.udig.ui.operations.PropertyValue;

public class ToolManager implements IToolManager {

	public static final String TOOL_EXTENSION_POINT = "org.locationtech.udig.project.ui.tool"; //$NON-NLS-1$
	public static final String PROPERTY_EXTENSION_POINT = "org.locationtech.udig.ui.objectProperty"; //$NON-NLS-1$

	private static final Logger LOGGER = Logger.getLogger(ToolManager.class);

	private List<ModalToolCategory> modalCategories;
	private List<ActionToolCategory> actionCategories;
	private final java.util.Map<String, ToolProxy> tools = new LinkedHashMap<>();
	private ToolProxy activeModalTool;
	private Map activeToolMap;
	private boolean undoRedoAllowed = true;
	private boolean backwardForwardAllowed = true;

	private final IAction undoAction = new Action("Rückgängig") { //$NON-NLS-1$
		@Override
		public void run() {
			Map map = (Map) ApplicationGIS.getActiveMap();
			if (undoRedoAllowed && map != null) {
				map.undo();
				updateUndoActions();
			}
		}
	};
	private final IAction redoAction = new Action("Wiederholen") { //$NON-NLS-1$
		@Override
		public void run() {
			Map map = (Map) ApplicationGIS.getActiveMap();
			if (undoRedoAllowed && map != null) {
				map.redo();
				updateUndoActions();
			}
		}
	};
	private final IAction backwardAction = new Action("Zurück") { //$NON-NLS-1$
		@Override
		public void run() {
			Map map = (Map) ApplicationGIS.getActiveMap();
			if (backwardForwardAllowed && map != null) {
				map.getViewportModelInternal().goBack();
			}
		}
	};
	private final IAction forwardAction = new Action("Vor") { //$NON-NLS-1$
		@Override
		public void run() {
			Map map = (Map) ApplicationGIS.getActiveMap();
			if (backwardForwardAllowed && map != null) {
				map.getViewportModelInternal().goForward();
			}
		}
	};

	public ToolManager() {
		undoAction.setId(ActionFactory.UNDO.getId());
		redoAction.setId(ActionFactory.REDO.getId());
		backwardAction.setId(ActionFactory.BACKWARD_HISTORY.getId());
		forwardAction.setId(ActionFactory.FORWARD_HISTORY.getId());
	}

	private synchronized void load() {
		if (modalCategories != null) {
			return;
		}
		modalCategories = new ArrayList<>();
		actionCategories = new ArrayList<>();
		if (Platform.getExtensionRegistry() == null) {
			return;
		}
		java.util.Map<String, String> names = new LinkedHashMap<>();
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(TOOL_EXTENSION_POINT);
		for (IConfigurationElement e : elements) {
			if ("category".equals(e.getName())) { //$NON-NLS-1$
				names.put(e.getAttribute("id"), e.getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		java.util.Map<String, ModalToolCategory> modal = new LinkedHashMap<>();
		java.util.Map<String, ActionToolCategory> action = new LinkedHashMap<>();
		for (IConfigurationElement e : elements) {
			if (!"modalTool".equals(e.getName()) && !"actionTool".equals(e.getName())) { //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			ToolProxy proxy = new ToolProxy(e, this);
			proxy.setEnablesFor(enablement(e));
			tools.put(proxy.getId(), proxy);
			String cat = proxy.getCategoryId() == null ? "default" : proxy.getCategoryId(); //$NON-NLS-1$
			if (proxy.isModal()) {
				modal.computeIfAbsent(cat, c -> new ModalToolCategory(c, names.get(c))).add(proxy);
			} else {
				action.computeIfAbsent(cat, c -> new ActionToolCategory(c, names.get(c))).add(proxy);
			}
		}
		modalCategories.addAll(modal.values());
		actionCategories.addAll(action.values());
	}

	/** The filter from an enablement child: each property (propertyId, expectedValue) must hold. */
	@SuppressWarnings("unchecked")
	private OpFilter enablement(IConfigurationElement tool) {
		List<OpFilter> filters = new ArrayList<>();
		for (IConfigurationElement en : tool.getChildren("enablement")) { //$NON-NLS-1$
			for (IConfigurationElement p : en.getChildren("property")) { //$NON-NLS-1$
				PropertyValue<Object> value = findProperty(p.getAttribute("propertyId")); //$NON-NLS-1$
				if (value != null) {
					filters.add(new PropertyFilter(value, p.getAttribute("expectedValue"))); //$NON-NLS-1$
				}
			}
		}
		if (filters.isEmpty()) {
			return OpFilter.TRUE;
		}
		return object -> filters.stream().allMatch(f -> f.accept(object));
	}

	@SuppressWarnings("rawtypes")
	private PropertyValue findProperty(String id) {
		for (IConfigurationElement o : Platform.getExtensionRegistry().getConfigurationElementsFor(PROPERTY_EXTENSION_POINT)) {
			for (IConfigurationElement p : o.getChildren("property")) { //$NON-NLS-1$
				String fullId = o.getContributor().getName() + "." + p.getAttribute("id"); //$NON-NLS-1$ //$NON-NLS-2$
				if (id.equals(p.getAttribute("id")) || id.equals(fullId)) { //$NON-NLS-1$
					try {
						return (PropertyValue) p.createExecutableExtension("class"); //$NON-NLS-1$
					} catch (Exception ex) {
						LOGGER.error("Property " + id + " not created", ex); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		LOGGER.warn("Property " + id + " not declared"); //$NON-NLS-1$ //$NON-NLS-2$
		return null;
	}

	/** An action that runs (action tool) or activates (modal tool) the tool with the id. */
	public IAction createToolAction(String toolID, String categoryID) {
		IAction action = new Action() {
			@Override
			public void run() {
				ToolProxy proxy = getToolProxy(toolID);
				if (proxy != null) {
					proxy.run();
				}
			}
		};
		action.setId(toolID);
		ToolProxy proxy = getToolProxy(toolID);
		if (proxy != null) {
			action.setText(proxy.getName());
			action.setImageDescriptor(proxy.getImageDescriptor());
		}
		return action;
	}

	public IToolContext createContext() {
		Map map = (Map) ApplicationGIS.getActiveMap();
		return map == null ? null : new ToolContext(map);
	}

	@Override
	public List<ModalToolCategory> getModalToolCategories() {
		load();
		return modalCategories;
	}

	@Override
	public List<ActionToolCategory> getActiveToolCategories() {
		load();
		return actionCategories;
	}

	public ToolProxy getToolProxy(String toolID) {
		load();
		return tools.get(toolID);
	}

	@Override
	public Tool findTool(String toolID) {
		ToolProxy proxy = getToolProxy(toolID);
		return proxy == null ? null : proxy.getTool();
	}

	@Override
	public Tool getActiveTool() {
		ToolProxy p = activeModalTool;
		return p == null ? null : p.getTool();
	}

	@Override
	public ModalToolCategory getActiveCategory() {
		for (ModalToolCategory c : getModalToolCategories()) {
			if (c.getItems().contains(activeModalTool)) {
				return c;
			}
		}
		return getModalToolCategories().isEmpty() ? null : getModalToolCategories().get(0);
	}

	/** Deactivates the active modal tool and activates the given one on the active map's display. */
	public synchronized void setActiveModalTool(ToolProxy proxy) {
		Map map = (Map) ApplicationGIS.getActiveMap();
		if (proxy == activeModalTool && map == activeToolMap) {
			return;
		}
		if (activeModalTool != null && activeModalTool.getTool() != null) {
			activeModalTool.getTool().setActive(false);
		}
		activeModalTool = proxy;
		activeToolMap = map;
		if (proxy == null) {
			return;
		}
		Tool tool = proxy.getTool();
		if (tool != null && map != null) {
			tool.setContext(new ToolContext(map));
			tool.setActive(true);
		}
		// The inactive modal tools work on the same map too (commands may fill their edit blackboard
		// before activating them).
		for (ModalToolCategory c : getModalToolCategories()) {
			for (ModalItem item : c.getItems()) {
				Tool other = item instanceof ToolProxy ? ((ToolProxy) item).createdTool() : null;
				if (other != null && other != tool && map != null
						&& (other.getContext() == null || other.getContext().getMap() != map)) {
					other.setContext(new ToolContext(map));
				}
			}
		}
	}

	public void setActiveModalTool(String toolID) {
		ToolProxy proxy = getToolProxy(toolID);
		if (proxy != null && proxy.isEnabled()) {
			setActiveModalTool(proxy);
		}
	}

	/** Called when the active map changes: the active tool moves to the new map. */
	public void activeMapChanged() {
		ToolProxy p = activeModalTool;
		activeModalTool = null;
		if (p != null) {
			setActiveModalTool(p);
		}
		updateUndoActions();
	}

	@Override
	public void registerActionsWithPart(IWorkbenchPart part) {
		IActionBars bars = null;
		if (part.getSite() instanceof IViewSite) {
			bars = ((IViewSite) part.getSite()).getActionBars();
		} else if (part.getSite() instanceof IEditorSite) {
			bars = ((IEditorSite) part.getSite()).getActionBars();
		}
		if (bars != null) {
			contributeGlobalActions(part, bars);
		}
	}

	@Override
	public void contributeGlobalActions(IWorkbenchPart part, IActionBars bars) {
		bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
		bars.setGlobalActionHandler(ActionFactory.REDO.getId(), redoAction);
		bars.setGlobalActionHandler(ActionFactory.BACKWARD_HISTORY.getId(), backwardAction);
		bars.setGlobalActionHandler(ActionFactory.FORWARD_HISTORY.getId(), forwardAction);
		bars.updateActionBars();
	}

	/** Adds the action tools to a menu. */
	@Override
	public void contributeToMenu(IMenuManager menu) {
		contributeActionTools(menu);
	}

	/** Adds the action tools (per category) to a toolbar or menu. */
	public void contributeActionTools(IContributionManager manager) {
		for (ActionToolCategory c : getActiveToolCategories()) {
			manager.add(new Separator(c.getId()));
			for (ModalItem item : c) {
				manager.add(((ToolProxy) item).getAction());
			}
		}
		contributeToolOptions(manager);
	}

	/** Adds the tool options (toolOption children of the tools, e.g. check boxes), each class once. */
	private void contributeToolOptions(IContributionManager manager) {
		if (Platform.getExtensionRegistry() == null) {
			return;
		}
		java.util.Set<String> classes = new java.util.HashSet<>();
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(TOOL_EXTENSION_POINT)) {
			for (IConfigurationElement option : e.getChildren("toolOption")) { //$NON-NLS-1$
				if (classes.add(option.getAttribute("class"))) { //$NON-NLS-1$
					try {
						manager.add((IContributionItem) option.createExecutableExtension("class")); //$NON-NLS-1$
					} catch (Exception ex) {
						LOGGER.error("Tool option " + option.getAttribute("class") + " not created", ex); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
			}
		}
	}

	public void updateUndoActions() {
		PlatformGIS.asyncInDisplayThread(() -> {
			Map map = (Map) ApplicationGIS.getActiveMap();
			boolean undo = map != null && map.getCommandStack().canUndo();
			boolean redo = map != null && map.getCommandStack().canRedo();
			undoAction.setEnabled(undoRedoAllowed && undo);
			redoAction.setEnabled(undoRedoAllowed && redo);
			backwardAction.setEnabled(backwardForwardAllowed);
			forwardAction.setEnabled(backwardForwardAllowed);
		}, true);
	}

	/** Enables or disables the commit tool. */
	public void setEnabledCommitTool(boolean enable) {
		ToolProxy commit = getToolProxy("org.locationtech.udig.tool.default.commit"); //$NON-NLS-1$
		if (commit != null) {
			commit.setEnabled(enable);
		}
	}

	/** Enables or disables the action tools (the horizontal toolbar) with undo/redo and back/forward. */
	public void setEnabledHorizontalToolbar(boolean enable) {
		for (ActionToolCategory c : getActiveToolCategories()) {
			for (ModalItem item : c) {
				item.setEnabled(enable);
			}
		}
		setUndoRedoActivationAllowed(enable);
		setBackwardForwardNavigationAllowed(enable);
		updateUndoActions();
	}

	public void setUndoRedoActivationAllowed(boolean allowed) {
		undoRedoAllowed = allowed;
	}

	public void setBackwardForwardNavigationAllowed(boolean allowed) {
		backwardForwardAllowed = allowed;
	}

	@Override
	public IAction getUNDOAction() {
		return undoAction;
	}

	@Override
	public IAction getREDOAction() {
		return redoAction;
	}

	@Override
	public IAction getBACKWARD_HISTORYAction() {
		return backwardAction;
	}

	@Override
	public IAction getFORWARD_HISTORYAction() {
		return forwardAction;
	}
}
