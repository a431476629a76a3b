/* Stand-in for the uDig platform (not the real library): a map: its layers (context model), edit manager, viewport, render manager, blackboard; runs commands on its own command thread and keeps the undo stack. */
package org.locationtech.udig.project.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.udig.project.IBlackboard;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.IMapCompositionListener;
import org.locationtech.udig.project.MapCompositionEvent;
import org.locationtech.udig.project.command.Command;
import org.locationtech.udig.project.command.CommandStack;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.command.UndoableCommand;
import org.locationtech.udig.project.internal.impl.EditManagerImpl;
import org.locationtech.udig.project.internal.render.RenderManager;
import org.locationtech.udig.project.internal.render.ViewportModel;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.tool.display.ToolManager;

public class Map implements IMap {

	private static final Logger LOGGER = Logger.getLogger(Map.class);

	private String name;
	private final ContextModel contextModel = new ContextModel(this);
	private final EditManager editManager = new EditManagerImpl(this);
	private final ViewportModel viewportModel = new ViewportModel(this);
	private final RenderManager renderManager = new RenderManager(this);
	private final IBlackboard blackboard = new Blackboard();
	private final CommandStack commandStack = new CommandStack();
	private final LayerFactory layerFactory = new LayerFactory(this);
	private final List<IMapCompositionListener> compositionListeners = new CopyOnWriteArrayList<>();
	private final List<Adapter> deepAdapters = new CopyOnWriteArrayList<>();
	private volatile Thread commandThread;
	private final ExecutorService commandExecutor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "Map commands"); //$NON-NLS-1$
		t.setDaemon(true);
		commandThread = t;
		return t;
	});

	/**
	 * The project argument is ignored, so the map keeps no link back to its project, unlike uDig,
	 * where a map holds its owning project and returns it from getProjectInternal.
	 */
	public Map(String name, Project project) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public ContextModel getContextModel() {
		return contextModel;
	}

	/** The map's live layer list: adding to or removing from it adds or removes the layer on the map. */
	public List<Layer> getLayersInternal() {
		return new AbstractList<Layer>() {
			@Override
			public Layer get(int index) {
				return snapshot().get(index);
			}

			@Override
			public int size() {
				return contextModel.getLayers().size();
			}

			@Override
			public Iterator<Layer> iterator() {
				// Iterates a copy; remove() takes the current layer off the map.
				Iterator<Layer> it = snapshot().iterator();
				return new Iterator<Layer>() {
					private Layer current;

					@Override
					public boolean hasNext() {
						return it.hasNext();
					}

					@Override
					public Layer next() {
						return current = it.next();
					}

					@Override
					public void remove() {
						removeLayer(current);
					}
				};
			}

			@Override
			public void add(int index, Layer layer) {
				addLayers(Collections.singletonList(layer));
				layer.setZorder(index);
			}

			@Override
			public Layer remove(int index) {
				Layer layer = get(index);
				removeLayer(layer);
				return layer;
			}

			@Override
			public boolean remove(Object layer) {
				boolean contained = contains(layer);
				removeLayer((Layer) layer);
				return contained;
			}
		};
	}

	private List<Layer> snapshot() {
		synchronized (contextModel.getLayers()) {
			return new ArrayList<>(contextModel.getLayers());
		}
	}

	@Override
	public List<ILayer> getMapLayers() {
		return Collections.unmodifiableList(new ArrayList<ILayer>(getLayersInternal()));
	}

	@Override
	public EditManager getEditManager() {
		return editManager;
	}

	public EditManager getEditManagerInternal() {
		return editManager;
	}

	@Override
	public ViewportModel getViewportModel() {
		return viewportModel;
	}

	public ViewportModel getViewportModelInternal() {
		return viewportModel;
	}

	@Override
	public RenderManager getRenderManager() {
		return renderManager;
	}

	public RenderManager getRenderManagerInternal() {
		return renderManager;
	}

	@Override
	public IBlackboard getBlackboard() {
		return blackboard;
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}

	@Override
	public LayerFactory getLayerFactory() {
		return layerFactory;
	}

	/** The union of the layers' bounds. */
	@Override
	public ReferencedEnvelope getBounds(IProgressMonitor monitor) {
		ReferencedEnvelope result = null;
		for (Layer layer : getLayersInternal()) {
			ReferencedEnvelope b = layer.getBounds(monitor, viewportModel.getCRS());
			if (b == null || b.isNull()) {
				continue;
			}
			if (result == null) {
				result = new ReferencedEnvelope(b);
			} else {
				result.expandToInclude(b);
			}
		}
		return result;
	}

	// ---- layers

	public void addLayer(Layer layer) {
		addLayers(Collections.singletonList(layer));
	}

	public void addLayers(Collection<? extends Layer> layers) {
		if (layers.isEmpty()) {
			return;
		}
		List<Layer> list = contextModel.getLayers();
		synchronized (list) {
			for (Layer layer : layers) {
				layer.setContextModel(contextModel);
				layer.setZorder(list.size());
				list.add(layer);
				layer.eAdapters().addAll(deepAdapters);
			}
			renumber();
		}
		boolean many = layers.size() > 1;
		contextModel.fire(ContextModel.addType(many), null, many ? new ArrayList<>(layers) : layers.iterator().next());
		fireComposition(many ? MapCompositionEvent.EventType.MANY_ADDED : MapCompositionEvent.EventType.ADDED, null,
				many ? new ArrayList<>(layers) : layers.iterator().next());
		renderManager.refresh(null, null);
	}

	public void removeLayer(Layer layer) {
		boolean removed;
		List<Layer> list = contextModel.getLayers();
		synchronized (list) {
			removed = list.remove(layer);
			renumber();
		}
		if (removed) {
			layer.eAdapters().removeAll(deepAdapters);
			contextModel.fire(Notification.REMOVE, layer, null);
			fireComposition(MapCompositionEvent.EventType.REMOVED, layer, null);
			renderManager.refresh(null, null);
		}
	}

	void moveLayer(Layer layer, int zorder) {
		List<Layer> list = contextModel.getLayers();
		synchronized (list) {
			if (!list.remove(layer)) {
				return;
			}
			list.add(Math.max(0, Math.min(zorder, list.size())), layer);
			renumber();
		}
		renderManager.refresh(null, null);
	}

	private void renumber() {
		List<Layer> list = contextModel.getLayers();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setZorderInternal(i);
		}
	}

	private void fireComposition(MapCompositionEvent.EventType type, Object oldValue, Object newValue) {
		MapCompositionEvent event = new MapCompositionEvent(this, type, oldValue, newValue);
		for (IMapCompositionListener l : compositionListeners) {
			try {
				l.changed(event);
			} catch (RuntimeException e) {
				LOGGER.error("Map composition listener failed", e); //$NON-NLS-1$
			}
		}
	}

	@Override
	public void addMapCompositionListener(IMapCompositionListener listener) {
		if (!compositionListeners.contains(listener)) {
			compositionListeners.add(listener);
		}
	}

	@Override
	public void removeMapCompositionListener(IMapCompositionListener listener) {
		compositionListeners.remove(listener);
	}

	/** Adds an EMF adapter to the context model and every layer (also to layers added later). */
	public void addDeepAdapter(Adapter adapter) {
		if (!deepAdapters.contains(adapter)) {
			deepAdapters.add(adapter);
			contextModel.eAdapters().add(adapter);
			for (Layer layer : getLayersInternal()) {
				layer.eAdapters().add(adapter);
			}
		}
	}

	public void removeDeepAdapter(Adapter adapter) {
		deepAdapters.remove(adapter);
		contextModel.eAdapters().remove(adapter);
		for (Layer layer : getLayersInternal()) {
			layer.eAdapters().remove(adapter);
		}
	}

	// ---- commands

	@Override
	public void sendCommandSync(MapCommand command) {
		execute(command, true, true);
	}

	@Override
	public void sendCommandASync(MapCommand command) {
		execute(command, true, false);
	}

	@Override
	public void executeSyncWithoutUndo(MapCommand command) {
		execute(command, false, true);
	}

	@Override
	public void executeASyncWithoutUndo(MapCommand command) {
		execute(command, false, false);
	}

	/** Runs a command on the map's command thread; undoable commands go on the undo stack. */
	void execute(Command command, boolean undo, boolean sync) {
		if (command instanceof MapCommand) {
			((MapCommand) command).setMap(this);
		}
		Runnable job = () -> {
			try {
				command.run(new NullProgressMonitor());
				if (undo && command instanceof UndoableCommand) {
					commandStack.pushDone((UndoableCommand) command);
					undoStackChanged();
				}
			} catch (Exception e) {
				LOGGER.error("Command " + command.getName() + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		};
		runOnCommandThread(job, sync);
	}

	private void runOnCommandThread(Runnable job, boolean sync) {
		// On the command thread, or on the UI thread while it runs a syncExec of the command thread (which waits for it).
		Display current = Display.getCurrent();
		if (Thread.currentThread() == commandThread || current != null && current.getSyncThread() != null
				&& current.getSyncThread() == commandThread) {
			job.run();
			return;
		}
		// A sync command from another thread (e.g. a worker of a progress dialog the UI opened for that
		// syncExec) while the command thread waits in a syncExec: queuing it would wait for ever.
		if (sync && org.locationtech.udig.ui.PlatformGIS.isWaitingForDisplay(commandThread)) {
			synchronized (commandExecutor) {
				job.run();
			}
			return;
		}
		// Waiting on the UI thread: its events keep running (a command may open a dialog through syncExec).
		Display display = sync ? Display.getCurrent() : null;
		Future<?> future = commandExecutor.submit(() -> {
			try {
				job.run();
			} finally {
				if (display != null && !display.isDisposed()) {
					display.wake();
				}
			}
		});
		if (sync) {
			while (display != null && !future.isDone() && !display.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
			try {
				future.get();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (java.util.concurrent.ExecutionException e) {
				// already logged by the job
			}
		}
	}

	/** Rolls back the last undoable command. */
	public void undo() {
		runOnCommandThread(() -> {
			UndoableCommand c = commandStack.popUndo();
			if (c != null) {
				try {
					c.rollback(new NullProgressMonitor());
				} catch (Exception e) {
					LOGGER.error("Undo of " + c.getName() + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			undoStackChanged();
		}, true);
	}

	/** Runs the last undone command again. */
	public void redo() {
		runOnCommandThread(() -> {
			UndoableCommand c = commandStack.popRedo();
			if (c != null) {
				try {
					c.run(new NullProgressMonitor());
				} catch (Exception e) {
					LOGGER.error("Redo of " + c.getName() + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			undoStackChanged();
		}, true);
	}

	/** Lets the tool manager enable its undo/redo actions by the stack (while the workbench runs). */
	private static void undoStackChanged() {
		if (PlatformUI.isWorkbenchRunning() && ApplicationGIS.getToolManager() instanceof ToolManager) {
			((ToolManager) ApplicationGIS.getToolManager()).updateUndoActions();
		}
	}

	@Override
	public String toString() {
		return "Map[" + name + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
