/*
 * Shows the layers of the active map as a checkbox tree and keeps checkbox state, selection and
 * scale-dependent visibility in step with that map. A part listener follows the active map editor,
 * calling initialize to load the layer collection and then setCurrentMap to move the viewport,
 * edit-manager and deep model listeners from the old map to the new one. Model notifications and
 * viewport changes become checkbox updates and visibility changes on the display thread.
 * Collaborators come through the static injectDependecies, and the most recently initialized view
 * is published statically for getViewer and getSelectedLayer.
 */
package de.evvomex.invekos.gisap.ui.layertree.views;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.layertree.IconCreatorUtil;
import de.evvomex.invekos.gisap.ui.layertree.InvekosAdapterFactoryLabelProviderDecorator;
import de.evvomex.invekos.gisap.ui.layertree.InvekosCheckboxTreeViewer;
import de.evvomex.invekos.gisap.ui.layertree.LayerImageProvider;
import de.evvomex.invekos.gisap.ui.layertree.LayerTreeContentProvider;
import de.evvomex.invekos.gisap.ui.layertree.TreeViewerToolTipSupport;
import de.evvomex.invekos.gisap.ui.util.ViewPartUtil;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.internal.ui.IDropTargetProvider;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.internal.ContextModel;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.ProjectPlugin;
import org.locationtech.udig.project.render.IViewportModel;
import org.locationtech.udig.project.render.IViewportModelListener;
import org.locationtech.udig.project.render.ViewportModelEvent;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.project.ui.internal.ProjectExplorer;
import org.locationtech.udig.project.ui.internal.ProjectUIPlugin;
import org.locationtech.udig.project.ui.tool.IToolManager;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.preferences.PreferenceConstants;
import org.locationtech.udig.ui.PlatformGIS;

public class InvekosLayersView extends ViewPart implements IDropTargetProvider, ISelectionChangedListener {

	public static final String ID = "de.evvomex.invekos.gisap.ui.layertree.views.InvekosLayersView";
		
	/**
	 * Registered with the window's part service in doCreatePartControl and removed again in
	 * disposeInternal.
	 */
	private final MapEditorListener partServiceListener = new MapEditorListener();
	private InvekosAdapterFactoryLabelProviderDecorator labelProvider;
	private InvekosCheckboxTreeViewer viewer;

	private Map currentMap;

	/**
	 * Stays null until initialize succeeds; the zoom listener, updateCheckboxes and
	 * requiresCheckboxUpdate all iterate it.
	 */
	private Collection<InvekosLayer> layers;

	/**
	 * These static collaborators are shared by every instance and are only assigned in
	 * injectDependecies.
	 */
	private static IvkGISFileManager ivkGISFileManager;
	private static IconCreatorUtil iconCreatorUtil;
	private static IvkGISConfigFiles configFiles;
	
	private final Logger logger = Logger.getLogger(InvekosLayersView.class);

	private Composite parent;

	private static LayerManager layerManager = null;
	
	private static LayerTreeViewsCreator layerTreeViewCreator;
	private static FileUtil fileUtil;
	
	/**
	 * The view reads layerManager for content, selection mapping and visibility, passes the three
	 * file-related helpers to LayerImageProvider, and takes its check-state handler from
	 * layerTreeViewCreator, so this must have run before createPartControl.
	 */
	public static void injectDependecies(LayerManager layerManager, IvkGISFileManager ivkGISFileManager,
			LayerTreeViewsCreator layerTreeViewCreator, IconCreatorUtil iconCreatorUtil, 
			IvkGISConfigFiles configFiles, FileUtil fileUtil) {
		
		InvekosLayersView.layerManager = layerManager;
		InvekosLayersView.ivkGISFileManager = ivkGISFileManager;
		InvekosLayersView.layerTreeViewCreator = layerTreeViewCreator;
		InvekosLayersView.iconCreatorUtil = iconCreatorUtil;
		InvekosLayersView.configFiles = configFiles;
		InvekosLayersView.fileUtil = fileUtil;
	}

	@Override
	public void dispose() {
		// Listeners are detached before super.dispose, while the site and its part service are
		// still reachable.
		disposeInternal();
		super.dispose();
	}

	protected void disposeInternal() {
		// When the whole workbench is shutting down, project model events are switched off before
		// the listeners are detached.
		if (PlatformUI.getWorkbench().isClosing()) {
			ProjectPlugin.getPlugin().turnOffEvents();
		}
		// Undoes the three registrations made in setCurrentMap: the deep adapter, the edit manager
		// listener and the viewport listener.
		if (getCurrentMap() != null) {
			getCurrentMap().removeDeepAdapter(checkboxContextListener);
			if (editManagerListener != null)
				getCurrentMap().getEditManager().removeListener(editManagerListener);
			IViewportModel viewportModel = getCurrentMap().getViewportModel();

			if (viewportModel != null)
				viewportModel.removeViewportModelListener(zoomListener);
		}
		labelProvider.dispose();
		labelProvider.removeListener(labelProviderListener);
		labelProvider = null;
		labelProviderListener = null;

		getSite().getWorkbenchWindow().getPartService().removePartListener(partServiceListener);
	}

	/**
	 * Synchronized together with setCurrentMap, so listeners running on other threads read the map
	 * last stored.
	 */
	public synchronized Map getCurrentMap() {
		return currentMap;
	}

	IMap placeholder = ApplicationGIS.NO_MAP;

	// IEditManagerListener
	private EditManagerListener editManagerListener;

	/**
	 * Bound to one map through setCurrentMap; once the view has moved to another map, the next
	 * event it receives unregisters it from its old map, so stale registrations clear themselves
	 * lazily.
	 */
	class EditManagerListener implements IEditManagerListener {
		Map map;

		synchronized void setCurrentMap(Map currentMap) {
			map = currentMap;
		}

		public void changed(final EditManagerEvent event) {
			if (getCurrentMap() != map) {
				map.getEditManager().removeListener(this);
				return;
			}
			// selected layer changed
			if (event.getType() == EditManagerEvent.SELECTED_LAYER) {
				// Maps the newly selected map layer to its InvekosLayer and pushes it through the
				// site's selection provider, which is the viewer, but only when it differs from
				// the first selected element, so an unchanged selection raises no further events.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						InvekosLayer invekosLayer = layerManager.getInvekosLayerByUdigLayer((ILayer) event.getNewValue());
						if (invekosLayer != null
								&& (((IStructuredSelection) viewer.getSelection())).getFirstElement() != invekosLayer) {
							StructuredSelection structuredSelection = new StructuredSelection(invekosLayer);

							if (getSite() == null || getSite().getSelectionProvider() == null)
								return;

							getSite().getSelectionProvider().setSelection(structuredSelection);

						}
					}
				};

				// A null current display means this runs off the UI thread, so the work is posted
				// to the default display; otherwise it runs at once.
				if (Display.getCurrent() == null) {
					Display.getDefault().asyncExec(runnable);
				} else {
					runnable.run();
				}
			}
		}
	}

	/** zoom feature listener */
	private final IViewportModelListener zoomListener = new IViewportModelListener() {
		// On every viewport change, queued on the viewer's display: refresh the map layer labels,
		// apply the scale limits, then recompute the snapping radius.
		public void changed(ViewportModelEvent event) {
			viewer.getControl().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					viewer.update(layerManager.getMapLayers(), null);

					checkIfLayerVisibilityMustChange();

					// Bei der Änderung des Maßstabs muss die Entfernungstoleranz (Snapping)
					// neu eingestellt werden, falls es sich um Meter handelt
					IPreferenceStore store = EditPlugin.getDefault()
							.getPreferenceStore();
					// The snapping radius in meters is read from the edit plugin's preference
					// store.
					Double currentMeter = store
							.getDouble("Einrastradius");
					if (store.getString("Einrasteinheit").equals(
							PreferenceConstants.SNAP_UNIT_METER)) {
						// Pixel size x is map units per pixel, so meters divided by it gives
						// pixels, e.g. a radius of 10 with a pixel size of 0.5 gives round(20) =
						// 20 pixels stored under "Fangeinstellungen".
						Coordinate c = ApplicationGIS.getActiveMap()
								.getViewportModel().getPixelSize();
						logger.debug("c: " + c.x + "units");
						Integer pixel = (int) (Math.round(currentMeter
								/ c.x));
						store.setValue("Fangeinstellungen", pixel);
						logger.debug("aktuelle Meter " + currentMeter);
						logger.debug("Setze radius auf " + pixel + "Pixel");
					}

				}

				// Compares the rounded scale denominator with each layer's visibleUntilScale: a
				// visible layer is hidden and flagged once the denominator exceeds its limit, and
				// only flagged layers are shown again after zooming back below it. For limit 5000,
				// 1:7500 gives diff 2500 and hides it; 1:3000 gives diff -2000 and shows it again;
				// a diff of 0 changes nothing.
				private void checkIfLayerVisibilityMustChange() {
					// Bekomme den aktuellen Maßstabswert.
					double scaleDenom = currentMap.getViewportModel()
							.getScaleDenominator();
					// Maßstabswert auf int "runden". Maßstab sind ganzzahlige Werte
					int scaleDenomRounded = (int) Math.round(scaleDenom);
					Integer scaleDenominator = scaleDenomRounded;

					for (InvekosLayer layer : layers) {
						Integer visibilityScale = layer.getVisibleUntilScale();
						Layer udigLayer = layer.getUdigLayer();

						logger.trace("Checke Layer '" + layer.getName() + "' ... ");
						logger.trace("\tScaleDenom: " + scaleDenominator);
						logger.trace("\tVisibilityScale: " + visibilityScale);

						// A null limit leaves the layer's visibility to the user alone.
						if (visibilityScale != null) {
							// For a negative denominator this branch only hides layers and never
							// shows one again.
							if (scaleDenominator < 0) {

								// Unter dem bestimmten Maßstab?
								// --> Nur sichtbar, wenn die Maßstabseinstellungen
								// dies auch vorsehen.
								if (udigLayer != null) {
									int diff = scaleDenominator - visibilityScale;
									// Vorher war der Maßstab im Bereich dieses Layer UND
									// nun wird unter den bestimmten minimalen Maßstab gezoomt
									if (udigLayer.isVisible() && diff > 0) {
										udigLayer.setVisible(false);
										layer.setVisibilityChangedDueToScale(true);
									}
								}
							} else {

								if (udigLayer != null) {

									// Über dem bestimmten Maßstab?
									// --> Nur sichtbar, bis die Maßstabseinstellungen
									// dies vorsehen.
									// Vorher war der Maßstab im Bereich dieses Layer UND
									// nun wird über den bestimmten maximalen Maßstab gezoomt
									int diff = scaleDenominator - visibilityScale;
									if (udigLayer.isVisible() && diff > 0) {

										udigLayer.setVisible(false);
										layer.setVisibilityChangedDueToScale(true);
									}
									// Hier wird wieder zurückgezoomt. Die Sichtbarkeit muss
									// wieder auf Sichtbar gesetzt werden, da nun der Maßstab
									// sich im zulässigen Bereich befindet
									else if (!udigLayer.isVisible() && diff < 0) {
										// The flag keeps layers that the user switched off hidden;
										// only layers hidden by the scale rule come back.
										if (layer.visibilityChangedDueToScale()) {
											layer.setVisibilityChangedDueToScale(false);
											udigLayer.setVisible(true);
										}
									}

								}

							}
						} else {
							logger.trace(
									"Für Layer '" + layer.getName() + "' wurde keine visibilityScale definiert. --> Standardverhalten");
						}
					}
				}
			});
		}
	};

	/**
	 * Detaches the deep adapter and zoom listener from the previous map, stores the new one,
	 * resets the viewer input, then attaches to the new map and mirrors its selected layer and
	 * layer visibility. The edit manager listener is not removed from the old map here; it removes
	 * itself on its next event. Passing null only detaches the listeners and resets the input.
	 */
	public synchronized void setCurrentMap(final Map currentMap) {
		if (this.currentMap != null) {
			this.currentMap.removeDeepAdapter(checkboxContextListener);
			this.currentMap.getViewportModel().removeViewportModelListener(zoomListener);
		}
		this.currentMap = currentMap;

		if (viewer != null) {

			// -1 expands every level of the tree when the input is set.
			viewer.setAutoExpandLevel(-1);

			// The input always comes from layerManager, whatever map is passed in.
			viewer.setInput(layerManager.getMapLayers());
		}

		// Created once and reused; each call only retargets it to the new map.
		if (editManagerListener == null) {
			editManagerListener = new EditManagerListener();
		}

		if (currentMap != null) {
			this.currentMap.getViewportModel().addViewportModelListener(zoomListener);

			editManagerListener.setCurrentMap(currentMap);

			currentMap.addDeepAdapter(checkboxContextListener);
			// The check avoids registering the same listener twice when the same map is set again.
			if (!currentMap.getEditManager().containsListener(editManagerListener))
				currentMap.getEditManager().addListener(editManagerListener);

			// Selects the tree item for the map's currently selected layer; a layer the layer
			// manager doesn't know is only logged.
			Object selectedLayer = currentMap.getEditManager().getSelectedLayer();

			if (selectedLayer != null && viewer != null) {
				InvekosLayer invekosLayer = layerManager.getInvekosLayerByUdigLayer((Layer) selectedLayer);

				if (invekosLayer != null) {
					viewer.setSelection(new StructuredSelection(invekosLayer));
				} else {
					logger.warn("invekos Layer null in setCurrentMap");
				}
			}
			// Queues a sync of all checkboxes with the layers' visibility.
			updateCheckboxes();
		}
	}

	// ##########
	// PART SERVICE LISTENER
	// ##########

	/**
	 * Tracks the active map editor and updates the view accordingly.
	 */
	private class MapEditorListener implements IPartListener, ISelectionChangedListener {
		/**
		 * The map editor last handled, so repeated activation of the same part does nothing.
		 */
		private IWorkbenchPart currentPart;

		public void partActivated(IWorkbenchPart part) {
			if (part == currentPart)
				return;

			if (part instanceof IAdaptable) {
				// Only parts that adapt to a Map are treated as map editors; every other part is
				// ignored.
				Object obj = ((IAdaptable) part).getAdapter(Map.class);

				if (obj instanceof Map) {

					currentPart = part;

					// initialize runs first because the checkbox and zoom code started by
					// setCurrentMap iterate the layer collection it loads.
					initialize((Map) obj);
					setCurrentMap((Map) obj);

				}
			}
		}

		/**
		 * Bringing a part to the top is handled like activating it.
		 */
		public void partBroughtToTop(IWorkbenchPart part) {
			partActivated(part);
		}

		public void partClosed(IWorkbenchPart part) {
			if (part == this) {
				InvekosLayersView.this.disposeInternal();
				return;
			}
			// Only closing the tracked map editor clears the view's map.
			if (part != currentPart)
				return;

			currentPart = null;
			// setCurrentMap(null) detaches the listeners from the closed editor's map before the
			// tree is refreshed.
			InvekosLayersView.this.setCurrentMap(null);
			viewer.refresh(true);
		}

		public void partDeactivated(IWorkbenchPart part) {}

		public void partOpened(IWorkbenchPart part) {}

		public void selectionChanged(SelectionChangedEvent event) {

		}
	}

	/**
	 * The map argument is not read; the layers come from layerManager, and on failure the
	 * exception is logged and the previous collection is kept.
	 */
	public void initialize(Map currentMap) {
		try {
			layers = layerManager.getAntragsjahrLayers();
		} catch (Exception e) {
			logger.error("initialisierung layersView fehlgeschlagen", e);
		}
	}

	/**
	 * Takes the current map under the view's lock and, if there is one, refreshes the tree
	 * synchronously on the display thread unless the workbench is closing.
	 */
	void updateLabels() {
		Map currentMap;
		synchronized (this) {
			currentMap = this.currentMap;
		}
		if (currentMap == null)
			return; // No Map yet

		org.locationtech.udig.ui.PlatformGIS.syncInDisplayThread(new Runnable() {
			public void run() {
				if (PlatformUI.getWorkbench().isClosing())
					return;

				if (viewer != null) {
					viewer.refresh(true);
				}
			}
		});
	}

	/**
	 * Called to update the state of the checkboxes.
	 */
	public void updateCheckboxes() {
		// Runs later on the display thread and stops early when the workbench is closing, no map
		// is set, or every checkbox already matches. Otherwise each layer with a map layer gets
		// its check from that layer's visibility, and the edit manager's selected layer is
		// selected and revealed.
		PlatformGIS.asyncInDisplayThread(new Runnable() {
			public void run() {
				if (PlatformUI.getWorkbench().isClosing())
					return;

				Map currentMap;
				synchronized (this) {
					currentMap = InvekosLayersView.this.currentMap;
				}
				if (currentMap == null)
					return; // No Map yet

				if (!requiresCheckboxUpdate()) {
					// all ok optimization
					return;
				}
				if (viewer != null) {

					for (InvekosLayer layer : layers) {
						if (layer.getUdigLayer() != null)
							viewer.setItemChecked(layer, layer.getUdigLayer().isVisible());
					}

					ILayer selectedLayer = currentMap.getEditManager().getSelectedLayer();
					if (selectedLayer != null) {
						InvekosLayer invekosLayer = layerManager.getInvekosLayerByUdigLayer(selectedLayer);
						if (invekosLayer != null)
							viewer.setSelection(new StructuredSelection(invekosLayer), true);
					}
				}
			}
		}, true);
	}

	/**
	 * Returns true if we are out of sync with checkbox settings shown in the viewer
	 */
	private boolean requiresCheckboxUpdate() {
		// Returns true at the first layer whose visibility differs from its check state, and false
		// for an empty collection.
		for (InvekosLayer layer : layers) {
			if (layer.isVisible().booleanValue() != viewer.getItemChecked(layer))
				return true;
		}
		return false;
	}

	/**
	 * Called to update the state of a layer's checkbox and select it.
	 */
	void updateCheckbox(final Layer layer) {
		// Runs later on the display thread; a layer unknown to the layer manager is ignored,
		// otherwise it is selected, revealed and its check set from the layer's visibility.
		PlatformGIS.asyncInDisplayThread(new Runnable() {
			public void run() {
				if (PlatformUI.getWorkbench().isClosing())
					return;

				InvekosLayer invekosLayer = layerManager.getInvekosLayerByUdigLayer(layer);
				if (invekosLayer == null)
					return;
				viewer.setSelection(new StructuredSelection(invekosLayer), true);
				viewer.setItemChecked(invekosLayer, layer.isVisible());
			}
		}, true);
	}

	/**
	 * Attached as a deep adapter to the current map, so it hears changes to the context model's
	 * layer list and to each layer. A notification from any map other than the current one makes
	 * it remove itself from that map instead.
	 */
	Adapter checkboxContextListener = new AdapterImpl() {
		public void notifyChanged(final Notification msg) {
			Layer layer;
			if (msg.getNotifier() instanceof ContextModel) {
				ContextModel contextModel = (ContextModel) msg.getNotifier();
				Map map = contextModel.getMap();

				if (getCurrentMap() != map) {
					map.removeDeepAdapter(this);
					return;
				}

				// During shutdown it detaches from the context model but still handles this
				// notification.
				if (PlatformUI.getWorkbench().isClosing())
					contextModel.eAdapters().remove(this);

				// layers feature of the context model
				if (msg.getFeatureID(ContextModel.class) == 0) {
					switch (msg.getEventType()) {
					// SET refreshes that layer's checkbox; ADD does so only for a known, visible
					// layer; ADD_MANY resyncs all checkboxes.
					case Notification.SET:
						layer = (Layer) msg.getNewValue();
						updateCheckbox(layer);
						break;
					case Notification.ADD:
						layer = (Layer) msg.getNewValue();

						if (layerManager.getInvekosLayerByUdigLayer(layer) != null
								&& layerManager.getInvekosLayerByUdigLayer(layer).isVisible())
							updateCheckbox(layer);
						break;
					case Notification.ADD_MANY:

						updateCheckboxes();
						break;
					}
				}
			} else if (msg.getNotifier() instanceof Layer) {
				layer = (Layer) msg.getNotifier();
				if (getCurrentMap() != layer.getMapInternal()) {
					layer.getMapInternal().removeDeepAdapter(this);
					return;
				}
				// visible feature of the layer
				if (msg.getFeatureID(Layer.class) == 8) {
					// Only a real change of the boolean value touches the checkbox.
					if (msg.getNewBooleanValue() != msg.getOldBooleanValue()) {
						// Off the UI thread the update is posted to the viewer's display; on it,
						// the check is set at once.
						if (Display.getCurrent() == null) {
							viewer.getControl().getDisplay().asyncExec(new Runnable() {
								@Override
								public void run() {

									viewer.setItemChecked(layerManager.getInvekosLayerByUdigLayer((Layer) msg.getNotifier()),
											msg.getNewBooleanValue());
								}
							});
						} else {
							viewer.setItemChecked(layerManager.getInvekosLayerByUdigLayer((Layer) msg.getNotifier()),
									msg.getNewBooleanValue());
						}

					}
				}
			}
		}
	};

	// ##########
	// /PART SERVICE LISTENER
	// ##########

	/**
	 * This allows you to manage the layers in the current map.
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		
		// Kept so doCreatePartControl can build the tree inside it.
		this.parent = parent;

		doCreatePartControl();

	}

	/**
	 * The viewer and its providers must exist before setCurrentMap runs at the end, because
	 * setting the input and the selection needs them.
	 */
	private void doCreatePartControl() {
		// Register as a part listener with the Workbench's part service
		getSite().getWorkbenchWindow().getPartService().addPartListener(partServiceListener);

		ApplicationGIS.getToolManager().registerActionsWithPart(this);

		viewer = new InvekosCheckboxTreeViewer(parent, SWT.MULTI);

		// Set up a ContentProvider to display the layers
		viewer.setContentProvider(new LayerTreeContentProvider(layerManager));

		TreeViewerToolTipSupport.enableFor(viewer);

		// Set up a labelProvider to display the layers
		// ##########
		// Label Provider
		// ##########
		labelProvider = new InvekosAdapterFactoryLabelProviderDecorator(
				ProjectExplorer.getProjectExplorer().getAdapterFactory(), viewer, 
				new LayerImageProvider(ivkGISFileManager, iconCreatorUtil, configFiles, fileUtil));
		
		viewer.setLabelProvider(labelProvider);

		// Every label provider change triggers a full tree refresh through updateLabels.
		labelProvider.addListener(labelProviderListener);


		// Set up the checkboxes
		viewer.addCheckStateListener(layerTreeViewCreator.createCheckItemClickHandlerForViewer(viewer));

		// register the viewer with the site. This makes the viewer the provider of selections for the
		// Map Editor.
		getViewSite().setSelectionProvider(viewer);
		// The view also listens to its own selection to update the status line.
		viewer.addSelectionChangedListener(this);

		// add menu
		ViewPartUtil.activateContextMenuForView(viewer, getSite());

		addMenuActions();
		addToobarActions();

		setGlobalActions();
		// The map already active when the view is created is attached here directly.
		if (ApplicationGIS.getActiveMap() != null) {
			initialize((Map) ApplicationGIS.getActiveMap());

			setCurrentMap((Map) ApplicationGIS.getActiveMap());
		}
	}

	private ILabelProviderListener labelProviderListener = new ILabelProviderListener() {
		public void labelProviderChanged(LabelProviderChangedEvent event) {
			updateLabels();
		}
	};

	protected void updateSelection(final ILayer newSelection) {
		PlatformGIS.syncInDisplayThread(new Runnable() {
			public void run() {
				if (PlatformUI.getWorkbench().isClosing())
					return;

				if (getCurrentMap() != null && getCurrentMap().getLayersInternal().size() > 0) {
					getCurrentMap().getLayersInternal().contains(newSelection);
				}
			}
		});
	}

	private void setGlobalActions() {
		IActionBars actionBars = getViewSite().getActionBars();
		IToolManager toolManager = ApplicationGIS.getToolManager();
		toolManager.contributeGlobalActions(this, actionBars);
		toolManager.registerActionsWithPart(this);
	}

	/**
	 * Returns the project UI plugin's property sheet page, and for IMap or any type IMap can be
	 * assigned to, including Object, the current map, which may be null.
	 */
	@Override
	public Object getAdapter(Class key) {
		// required for property sheet
		if (key.equals(IPropertySheetPage.class)) {
			return ProjectUIPlugin.getDefault().getPropertySheetPage();
		}
		if (key.isAssignableFrom(IMap.class)) {
			return getCurrentMap();
		}
		return super.getAdapter(key);
	}

	private void addToobarActions() {
		getViewSite().getActionBars().getToolBarManager();
	}

	private void addMenuActions() {
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Goes through the most recently initialized view and returns null if none exists.
	 */
	public static Viewer getViewer() {
		InvekosLayersView viewPart = getViewPart();

		if (viewPart == null)
			return null;

		return viewPart.viewer;
	}

	/**
	 * Returns a layer only when exactly one element is selected and it is an InvekosLayer; none,
	 * several or other elements give null.
	 */
	public static InvekosLayer getSelectedLayer() {

		if (getViewer() == null)
			return null;

		IStructuredSelection layerSelection = (IStructuredSelection) getViewer().getSelection();

		if (layerSelection.size() == 1 && layerSelection.getFirstElement() instanceof InvekosLayer) {
			return (InvekosLayer) layerSelection.getFirstElement();
		}

		return null;
	}

	/**
	 * Holds the view last passed through init; getViewPart, getViewer and getSelectedLayer read
	 * it.
	 */
	private static InvekosLayersView instance;

	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
		instance = this;
	}

	public static InvekosLayersView getViewPart() {
		return instance;
	}

	/**
	 * Drops go to the last layer in the map's layer list, or to the view itself when there is no
	 * map or the map has no layers.
	 */
	public Object getTarget(DropTargetEvent event) {
		if (getCurrentMap() == null)
			return this;

		List<ILayer> mapLayers = getCurrentMap().getMapLayers();

		if (mapLayers.isEmpty()) {
			return this;
		}
		return mapLayers.get(mapLayers.size()-1 );
	}

	/**
	 * Shows the status of the first selected layer on the status line; an empty or non-structured
	 * selection leaves it unchanged.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		if (event.getSelection().isEmpty()) {
			return;
		}
		if (!(event.getSelection() instanceof IStructuredSelection)) {
			return;
		}
		IStructuredSelection structured = (IStructuredSelection) event.getSelection();
		Object firstElement = structured.getFirstElement();
		if (firstElement instanceof InvekosLayer) {
			InvekosLayer invLayer = (InvekosLayer) firstElement;
			ILayer layer = invLayer.getUdigLayer();

			if (layer != null) {
				// error status
				if (layer.getStatus() == 2) {
					// An error status shows the layer's message as an error; any other status
					// clears the error and shows the message as normal text.
					getViewSite().getActionBars().getStatusLineManager().setErrorMessage(layer.getStatusMessage());
				} else {
					// Layer Specific
					getViewSite().getActionBars().getStatusLineManager().setErrorMessage(null);
					getViewSite().getActionBars().getStatusLineManager().setMessage(layer.getStatusMessage());
				}
			}
		} else {
			// Global Information
			getViewSite().getActionBars().getStatusLineManager().setMessage(null);
			getViewSite().getActionBars().getStatusLineManager().setErrorMessage(null);
		}

	}

}
